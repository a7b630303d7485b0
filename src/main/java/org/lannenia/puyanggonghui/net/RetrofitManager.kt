package org.lannenia.puyanggonghui.net

import org.lannenia.puyanggonghui.R
import org.lannenia.puyanggonghui.base.App
import org.lannenia.puyanggonghui.constant.Constant
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's Retrofit services: `service` on the app's server, `otherService` on the outsourcing
 * service (`R.string.other_url`, relative to the server setting), which answers without the envelope.
 */
object RetrofitManager {
    /**
     * Both services are built on first use, so App.context and App.SSLOkHttpClient must be ready
     * before either is touched.
     */
    val service: ApiService by lazy { create(Constant.BASE_URL) }

    /**
     * The joined base URL must end in "/", or Retrofit refuses it.
     */
    val otherService: ApiService by lazy { create(Constant.BASE_URL + App.context.getString(R.string.other_url)) }

    private fun create(baseUrl: String): ApiService {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(App.SSLOkHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
    }
}
