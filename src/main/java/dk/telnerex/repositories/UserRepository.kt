package dk.telnerex.repositories

import dk.telnerex.model.User
import dk.telnerex.repositories.helpers.BaseObjectRepository

class UserRepository private constructor() : BaseObjectRepository<User>(
    fileName = "user.json",
    type = User::class.java
) {
    companion object {
        val shared = UserRepository()
    }

    @Synchronized
    fun getUser() = getItem() ?: User.defaultUser()

    @Synchronized
    fun save(user: User) = saveItem(user)
}
