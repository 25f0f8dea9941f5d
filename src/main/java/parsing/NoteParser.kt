/*
 * Turns stored note text into a Note: a JSON object gives note and title, and anything else
 * becomes the whole body with no title.
 */
package parsing

import notelist.Note
import org.json.JSONException
import org.json.JSONObject

class NoteParser {
    fun parse(text: String?): Note = Note().apply {
        try {
            val json = JSONObject(text.toString())
            this.text = json.optString("note")
            title = json.optString("title")
        } catch (e: JSONException) {
            this.text = text
        }
    }
}
