/*
 * Serializes an object's own declared fields into a JSON string. toJson reads each field by
 * reflection and asks getType for a branch code based on the field's declared type. Each branch
 * applies its own default when the value is null. List fields are expanded one level into arrays
 * of objects built from each element's fields, and map fields are copied into nested objects.
 * Fields whose code has no branch are left out.
 */
package syvitor.util

import syvitor.util.LogUtils.Companion.d
import java.sql.Connection
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class JsonUtils {
    companion object {
        private val tag = "=== JsonUtils ==="
        /**
         * Maps a field type to the branch code used by toJson, and the first matching check wins.
         * Kotlin's Int, Char, Long and Boolean class literals are the primitive types, and
         * javaObjectType gives the boxed ones of nullable fields. Boxed Long, Float and Double
         * values match Number at code 1.
         */
        private fun getType(type: Class<*>?) : Int{
            // String Char
            if (type != null && (String::class.java.isAssignableFrom(type) || Char::class.java.isAssignableFrom(type) || Char::class.javaObjectType.isAssignableFrom(type))) {
                return 0
            }
            // Int Byte Short Number
            if (type != null && (Int::class.java.isAssignableFrom(type) || Int::class.javaObjectType.isAssignableFrom(type) || Byte::class.java.isAssignableFrom(type) || Short::class.java.isAssignableFrom(type) || Number::class.java.isAssignableFrom(type))) {
                return 1
            }
            // Long
            if (type != null && Long::class.java.isAssignableFrom(type)) {
                return 2
            }
            // Float
            if (type != null && Float::class.java.isAssignableFrom(type)) {
                return 3
            }
            // Double
            if (type != null && Double::class.java.isAssignableFrom(type)) {
                return 4
            }
            // Boolean
            if (type != null && (Boolean::class.java.isAssignableFrom(type) || Boolean::class.javaObjectType.isAssignableFrom(type))) {
                return 5
            }
            // Array
            if (type?.isArray == true) {
                return 6
            }
            // Connection
            if (type != null && Connection::class.java.isAssignableFrom(type)) {
                return 7
            }
            if (type != null && JSONArray::class.java.isAssignableFrom(type)) {
                return 8
            }
            // List
            if (type != null && List::class.java.isAssignableFrom(type)) {
                return 9
            }
            // Map
            if (type != null && Map::class.java.isAssignableFrom(type)) {
                return 10
            }
            // Code 11 has no branch in toJson, so fields of any other type, and a null type, are
            // left out of the output.
            return 11
        }

        // 将 Kotlin 对象转为 JSON 字符串
        @Throws(IllegalAccessException::class, JSONException::class)
        fun toJson(obj: Any): String {
            // declaredFields covers only this class, not inherited fields, and it also includes
            // static fields.
            val fields = obj.javaClass.declaredFields
            val json = JSONObject()
            if (fields.isNotEmpty()) {
                for (field in fields) {
                    field.setAccessible(true)
                    // The field named $stable is never written, either here or in the element loop
                    // for lists.
                    if(field.name != "\$stable") {
                        // Example: for a class with name: String? = null and count: Int = 3, codes
                        // 0 and 1 give {"name":"","count":3}.
                        when (getType(field.type)) {
                            0 -> json.put(
                                field.name,
                                if (field[obj] == null) "" else field[obj]
                            ) // String and Char
                            1 -> json.put(
                                field.name,
                                if (field[obj] == null) 0 else field[obj]
                            ) // Int Byte Short Number
                            // Codes 2 to 4 come only from primitive long, float and double fields,
                            // whose reflected values arrive boxed and never null, so the cast
                            // receives the field's own value.
                            2 -> json.put(
                                field.name,
                                (if (field[obj] == null) 0 else field[obj]) as Long
                            ) // Long
                            3 -> json.put(
                                field.name,
                                (if (field[obj] == null) 0 else field[obj]) as Float
                            ) // Float
                            4 -> json.put(
                                field.name,
                                (if (field[obj] == null) 0 else field[obj]) as Double
                            ) // Double
                            5 -> json.put(
                                field.name,
                                if (field[obj] == null) false else field[obj]
                            ) // Boolean
                            // Arrays, Connection and JSONArray values are stored as they are;
                            // org.json's put with a null value removes the key, so a null field
                            // leaves no entry.
                            6, 7, 8 -> json.put(
                                field.name,
                                if (field[obj] == null) null else field[obj]
                            )
                            9 -> {
                                // Each element becomes an object of its own declared fields
                                // holding raw values, with none of getType's defaults, so nested
                                // lists or objects are put as they are.
                                var jsonArray = JSONArray()
                                for (item in (field[obj]) as MutableList<*>) {
                                    // This json and the inner loop variable field shadow the outer
                                    // ones; the put after the element loop still uses the outer
                                    // json and the outer field's name.
                                    var json = JSONObject()
                                    var fields = item!!.javaClass.declaredFields
                                    for (field in fields) {
                                        if(field.name != "\$stable") {
                                            field.setAccessible(true)
                                            json.put(field.name, field[item])
                                        }
                                    }
                                    jsonArray.put(json)
                                }
                                json.put(field.name, jsonArray)
                            }
                            // The map is copied into a new JSONObject, so it appears as a nested
                            // object rather than as a string.
                            10 -> json.put(
                                field.name,
                                JSONObject(field[obj] as MutableMap<*, *>)
                            ) // Map
                        }
                    }
                }
            } else {
                // Reached when the class declares no fields, in which case the method returns
                // "{}".
                d("$tag toJson ===> 没有获取到类信息")
            }
            return json.toString()
        }
    }
}
