/*
 * Validators for form fields. Each one tests the field's text, then setValidation swaps the
 * background to the valid or invalid drawable and returns true when the input passes. The password
 * checks share isValidPassword, and the phone code check rewrites the field before it judges it.
 */
package dk.telnerex.extensions

import android.widget.EditText

import dk.telnerex.R

import org.threeten.bp.LocalDate

fun EditText.validateRequired() = setValidation(text.isEmpty())
fun EditText.validateAgreementNumber() = setValidation(text.isEmpty() || (text.length != 19))
fun EditText.validateEmail() = setValidation(text.isEmpty() || !text.toString().isEmail())

fun EditText.validatePassword() = setValidation(!isValidPassword(text.toString()))

fun EditText.validateAndComparePassword(compareEditText: EditText): Boolean {
    // Both fields get the same background, so a mismatch also marks the confirmation field.
    val isInvalid = !isValidPassword(text.toString()) || text.isEmpty() || compareEditText.text.toString() != text.toString()
    compareEditText.setValidation(isInvalid)
    return setValidation(isInvalid)
}

fun EditText.validatePhoneNumberCode(): Boolean {
    val isInvalid = text.isEmpty() || !text.toString().replace("+", "00").isNumeric()
    if (!isInvalid) {
        var newCode = text.toString().replace("+", "00")
        // A leading plus is read as the 00 prefix, so +45 becomes 0045, while 45 gains 00 and 045
        // gains one 0, and both also end as 0045.
        if (!newCode.startsWith("00")) {
            newCode = if (newCode.startsWith("0")) {
                "0$newCode"
            } else {
                "00$newCode"
            }
        }
        // The field is rewritten and the cursor moved to its end, so the length check below sees
        // the normalized code.
        setText(newCode)
        setSelection(newCode.length)
    }

    return setValidation(isInvalid || text.length <= 2)
}

fun EditText.validatePhoneNumber() = setValidation(text.isEmpty() || text.length < 8 || !text.toString().isNumeric())

fun EditText.validatePostalCode() = setValidation(text.isEmpty() || text.length < 4 || text.toString().toLongOrNull() == null)

fun EditText.validateBirthYear() : Boolean {
    val birthYear = text.length
    if (birthYear == 0) {
        return setValidation(invalid = true)
    }

    val year = text.toString().toIntOrNull()

    val currentDate = LocalDate.now()

    return setValidation(year == null || year <= 1900 || year > currentDate.year)
}

fun EditText.validateBroBizzNumber() : Boolean {
    val brobizzNumber = text.length
    if (brobizzNumber == 0) {
        // An empty field is marked valid, and any other text must be exactly 16 digits.
        return setValidation(invalid = false)
    }

    return setValidation(text.length != 16 || text.toString().toLongOrNull() == null)
}

private fun isValidPassword(password : String): Boolean {
    val hasMinimumCharacters = password.length >= 8

    val rules = listOf(
            password.matches(".*[0-9]+.*".toRegex()),    // Numeric
            password.matches(".*[A-Z]+.*".toRegex()),    // Upper-case letter
            password.matches(".*[a-z]+.*".toRegex()),    // Lower-case letter
            password.matches(".*[!@#\$%^&*()\\\\\\-_\\]=+{}|?>.<,:;~`’]+.*".toRegex()) // Special character
    ).filter { it }

    // Needs 8 or more characters and at least three of the four classes, so abcdefG1 passes with
    // lower-case, upper-case and digit.
    return rules.size >= 3 && hasMinimumCharacters
}

fun EditText.setValidation(invalid: Boolean): Boolean {
    if (invalid) {
        this.setBackgroundResource(R.drawable.edit_text_background_invalid)
    } else {
        this.setBackgroundResource(R.drawable.edit_text_background)
    }
    return !invalid
}
