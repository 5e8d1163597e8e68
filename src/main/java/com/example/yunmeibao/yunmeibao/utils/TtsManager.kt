/*
 * Keeps a single process-wide TextToSpeech engine for speaking Chinese text. init must be called
 * first; speak does nothing until then and again after shutdown, which releases the engine and
 * allows a later init.
 */
package com.example.yunmeibao.yunmeibao.utils

import android.content.Context
import android.speech.tts.TextToSpeech
import java.util.Locale

object TtsManager {

    interface OnInitListener {
        fun onInitSuccess()
        fun onInitFailed()
    }

    private var textToSpeech: TextToSpeech? = null

    /**
     * Builds the engine only once, and later calls are ignored along with their listener. Success
     * means the engine started and it accepted Locale.CHINA; missing or unsupported language data
     * reports failure.
     */
    fun init(context: Context, listener: OnInitListener) {
        if (null == textToSpeech) {
            // The application context is used, so the long-lived engine does not hold on to the
            // caller's Activity.
            textToSpeech = TextToSpeech(context.applicationContext, object : TextToSpeech.OnInitListener {
                override fun onInit(status: Int) {
                    if (status == TextToSpeech.SUCCESS) {
                        val result = textToSpeech?.setLanguage(Locale.CHINA)
                        if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                            listener.onInitFailed()
                        } else {
                            listener.onInitSuccess()
                        }
                    } else {
                        listener.onInitFailed()
                    }
                }
            })
        }
    }

    @JvmStatic
    fun speak(text: String, queueMode: Int = TextToSpeech.QUEUE_FLUSH) {
        //queueMode：
        //TextToSpeech.QUEUE_FLUSH：如果loud speaker正在朗读内容，就丢弃，即刻合成新的内容朗读
        //TextToSpeech.QUEUE_ADD：在loud speaker朗读完已合成的之外，再朗读合成新的内容
        textToSpeech?.speak(text, queueMode, null, null)
    }

    /**
     * Releases the engine and clears the field, so the next init creates a fresh one.
     */
    fun shutdown() {
        textToSpeech?.shutdown()
        textToSpeech = null
    }
}
