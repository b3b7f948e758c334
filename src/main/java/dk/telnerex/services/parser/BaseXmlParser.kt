/*
 * Holds pull-parser helpers for subclasses that walk XML documents tag by tag.
 */
package dk.telnerex.services.parser

import java.io.IOException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

abstract class BaseXmlParser {

    @Throws(XmlPullParserException::class, IOException::class)
    protected fun readField(parser: XmlPullParser, name: String): String {
        parser.require(XmlPullParser.START_TAG, null, name)
        val text = readText(parser)
        parser.require(XmlPullParser.END_TAG, null, name)
        return text
    }

    @Throws(IOException::class, XmlPullParserException::class)
    protected fun readText(parser: XmlPullParser): String {
        var result = ""
        // For an element with no text, such as an empty tag, the parser stays on the event after
        // the start tag and an empty string is returned.
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.text
            parser.nextTag()
        }
        return result
    }

    @Throws(XmlPullParserException::class, IOException::class)
    protected fun skip(parser: XmlPullParser) {
        if (parser.eventType != XmlPullParser.START_TAG) {
            throw IllegalStateException("invalid xml")
        }
        // Depth counting stops on the end tag that matches the start: for <a><b/></a> the depth
        // goes 1, 2, 1, 0.
        var depth = 1
        while (depth != 0) {
            when (parser.next()) {
                XmlPullParser.END_TAG -> depth--
                XmlPullParser.START_TAG -> depth++
            }
        }
    }
}
