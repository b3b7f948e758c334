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

    // Callers read the user both as a property and through getUser().
    val user: User @JvmName("user") get() = getUser()

    @Synchronized
    fun save(user: User) = saveItem(user)
}
