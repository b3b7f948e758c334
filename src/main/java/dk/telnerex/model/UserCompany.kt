/*
 * Serializable record of a user's company membership; companyAndDepartmentName appends ",
 * department" only when the department name is not blank.
 */
package dk.telnerex.model

import java.io.Serializable

data class UserCompany(val companyId: String,
                       val companyName: String,
                       val departmentName: String,
                       val userRole: String) : Serializable {

    fun companyAndDepartmentName(): String {
        return companyName + if (departmentName.isBlank()) "" else ", " + departmentName
    }

    companion object {
        const val serialVersionUID: Long = 1L
    }
}
