/*
 * Provides one lazily built Retrofit implementation of RequestInterface that uses the API base URL
 * from the timesheet.server property, a shared OkHttp client with extended timeouts and a lenient
 * Gson converter.
 */
package net.calrirel.timesheet.APIService

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {

    /**
     * Computes the same URL as APIUrl.BASE_URL, but evaluates it separately.
     */
    val BASE_URL = "http://" + System.getProperty("timesheet.server", "203.0.113.10") + "/TimeSheet/api/"

    private val okHttpClient = OkHttpClient.Builder()
            .readTimeout(90, TimeUnit.SECONDS)
            .connectTimeout(1, TimeUnit.MINUTES)
            .build()

    var gson: Gson = GsonBuilder()
            .setLenient()
            .create()

    /**
     * Built on first access, so a gson replaced before that point is used and later reassignments
     * are not.
     */
    val instance: RequestInterface by lazy {
        val retrofit =  Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
        retrofit.create(RequestInterface::class.java)
    }


}
