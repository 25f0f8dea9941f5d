/*
 * A plain note model; id is 0 and the strings are null until filled.
 */
package notelist

class Note {
    var id = 0
    var text: String? = null
    var timestamp: String? = null
    var title: String? = null
}
