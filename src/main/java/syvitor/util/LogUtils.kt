/*
 * Wraps android.util.Log behind a single isDebug switch, and every method returns without logging
 * while that switch is false. The one-argument forms use a fixed tag. log splits long text into
 * chunks, and logs joins up to four parts into one debug line.
 */
package syvitor.util

import android.util.Log

// 日志工具类
class LogUtils {
    companion object {
        var isDebug: Boolean = false
        private const val TAG = "Android ===> SDK"

        fun i(msg: String) {
            if (isDebug) Log.i(TAG, msg)
        }

        fun d(msg: String) {
            if (isDebug) Log.d(TAG, msg)
        }

        fun e(msg: String) {
            if (isDebug) Log.e(TAG, msg)
        }

        fun v(msg: String) {
            if (isDebug) Log.v(TAG, msg)
        }

        fun i(tag: String, msg: String) {
            if (isDebug) Log.i(tag, msg)
        }

        fun d(tag: String, msg: String) {
            if (isDebug) Log.d(tag, msg)
        }

        fun e(tag: String, msg: String) {
            if (isDebug) Log.e(tag, msg)
        }

        fun v(tag: String, msg: String) {
            if (isDebug) Log.v(tag, msg)
        }

        // 控制台打印
        fun log(msg: String) {
            if (!isDebug) return
            // Example: a 7000-character message prints 3072 characters, then 3072 more, then the
            // final 856, all at info level.
            if (msg.length <= 3072) {
                i(msg)
            } else {
                var lastMsg = ""
                var maxStr = msg

                // 循环打印（若消息小于最大消息字节数，则跳出打印下一个）
                while (maxStr.length > 3072) {
                    val printMsg = maxStr.substring(0, 3072) // 截取一部分
                    lastMsg = maxStr.substring(3072) // 从源消息中移除已打印部分
                    maxStr = lastMsg

                    i(printMsg) // 打印
                }

                // The loop leaves a last remainder of at most 3072 characters unprinted, and this
                // call prints it. The loop always runs at least once on this path, so lastMsg is
                // never its empty starting value.
                i(lastMsg)
            }
        }

        // 按参数个数拼接后打印，例如 logs(true, tag, mainMsg, funName, msg)
        fun logs(logEnable: Boolean, vararg str: String) {
            if (logEnable) {
                // Other counts, zero or five and more, print nothing; three parts "A", "B", "C"
                // give "A B ===> C".
                when (str.size) {
                    1 -> d(str.get(0))
                    2 -> d(str[0] + " " + str[1] + " ===>")
                    3 -> d(str[0] + " " + str[1] + " ===> " + str[2])
                    4 -> d(str[0] + " " + str[1] + " ===> " + str[2] + "," + str[3])
                }
            }
        }
    }
}
