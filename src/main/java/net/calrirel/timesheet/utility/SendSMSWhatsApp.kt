package net.calrirel.timesheet.utility

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast

/**
 * Opens the dialer, the SMS app or WhatsApp for a mobile number, with the text filled in.
 */
class SendSMSWhatsApp {

    fun callMobNo(context: Context, mobileNo: String) {
        val intent = Intent(Intent.ACTION_DIAL)
        intent.data = Uri.parse("tel:$mobileNo")
        context.startActivity(intent)
    }

    fun sendMessage(context: Context, mobileNo: String, message: String) {
        val intent = Intent(Intent.ACTION_SENDTO)
        intent.data = Uri.parse("smsto:$mobileNo")
        intent.putExtra("sms_body", message)
        context.startActivity(intent)
    }

    /**
     * A 10-digit number is taken as an Indian mobile and gets the 91 country code WhatsApp needs.
     */
    fun sendWhatsApp(context: Context, mobileNo: String, message: String) {
        val phone = if (mobileNo.trim().length == 10) "91" + mobileNo.trim() else mobileNo.trim()
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://api.whatsapp.com/send?phone=" + phone + "&text=" + Uri.encode(message))
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(context, "WhatsApp not Installed", Toast.LENGTH_SHORT).show()
        }
    }
}
