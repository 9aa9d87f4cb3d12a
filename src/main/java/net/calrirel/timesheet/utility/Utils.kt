package net.calrirel.timesheet.utility

import java.io.InputStream
import java.io.OutputStream

class Utils {

    companion object {
        /**
         * Copies 1024-byte chunks until end of stream. Any exception stops it and is rethrown, and
         * neither stream is closed here.
         */
        fun CopyStream(`is`: InputStream, os: OutputStream) {
            val buffer_size = 1024
            try {
                val bytes = ByteArray(buffer_size)
                while (true) {
                    val count = `is`.read(bytes, 0, buffer_size)
                    if (count == -1) break
                    os.write(bytes, 0, count)
                }
            } catch (ex: Exception) {
                throw ex
            }
        }
    }
}
