/*
 * Builds error labels and descriptions from string resources, inserting the code as its decimal
 * string, so code 404 becomes "404".
 */
package app.messages

import android.content.res.Resources
import app.state.StringResolver
import resources.Strings

class ErrorMessageProvider(private val resources: Resources) : StringResolver {
	override fun getLabel(errorCode: Int) = resources.getString(Strings.errorLabel, errorCode.toString())
	override fun getDescription(errorCode: Int) = resources.getString(Strings.errorDescription, errorCode.toString())
}
