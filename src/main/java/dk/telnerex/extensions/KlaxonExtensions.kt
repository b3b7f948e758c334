/*
 * Adds a klaxon converter for HashMap and a helper that parses JSON text with a Parser. The
 * converter writes nested HashMaps as nested objects and every other value, numbers included, as a
 * quoted string from toString(). Reading copies the parsed JSON object into a new HashMap.
 */
package dk.telnerex.extensions

import com.beust.klaxon.Converter
import com.beust.klaxon.JsonValue
import com.beust.klaxon.Klaxon
import com.beust.klaxon.Parser
import com.beust.klaxon.Render

fun Klaxon.useMapConverter(): Klaxon {
  return converter(object: Converter {
    override fun canConvert(cls: Class<*>): Boolean {
      return cls == java.util.HashMap::class.java
    }

    override fun toJson(value: Any): String {
      val list = value as HashMap<*, *>
      val result = StringBuilder("{");

      list.entries.forEach {
        val key = it.key
        val value = it.value


        // A length above 1 means an entry already follows the opening brace, so a comma and
        // newline go between entries.
        if (result.length > 1) {
          result.append(",")
          result.appendln()
        }

        result.append("\"" + Render.escapeString(key.toString()) + "\": ")

        if (value is HashMap<*, *>) {
          result.append(this.toJson(value))
        } else {
          result.append("\"" + Render.escapeString(value.toString()) + "\"")
        }
      }

      return result.append("}").toString()
    }

    override fun fromJson(jv: JsonValue): HashMap<String, Any?> {
      return HashMap<String, Any?>(jv.obj!!)
    }
  })
}

fun Parser.parseString(json: String): Any? {
  return this.parse(StringBuilder(json))
}
