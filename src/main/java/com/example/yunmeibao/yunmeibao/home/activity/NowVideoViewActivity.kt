/*
 * Plays a video stream. initView sets up the title bar. initData builds an ExoPlayer, attaches it
 * to the layout's player view and loads the URL passed as the "url" intent extra. It also shows a
 * loading indicator, which a playback-state listener hides once the player is idle, ready or
 * ended. onDestroy releases the player.
 */
package com.example.yunmeibao.yunmeibao.home.activity

import android.os.Message
import com.example.yunmeibao.yunmeibao.R
import com.example.yunmeibao.yunmeibao.home.viewmoudel.EmptyDataViewModel
import com.example.yunmeibao.yunmeibao.weight.BaseTitle
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ui.PlayerView
import com.mtjsoft.www.kotlinmvputils.base.BaseActivity

class NowVideoViewActivity : BaseActivity<EmptyDataViewModel>() {
    private var player: ExoPlayer? = null
    private var playerView: PlayerView? = null
    var videoUrl:String = ""

    override fun providerVMClass(): Class<EmptyDataViewModel> {
        return EmptyDataViewModel::class.java
    }

    override fun layoutResId(): Int {
        return R.layout.activity_videonow
    }

    override fun initView() {
        removeAllBaseTopLayout()
        findViewById<BaseTitle>(R.id.base_title).setTitle("实时视频")
        findViewById<BaseTitle>(R.id.base_title).setOnBack()
    }

    override fun initData() {
        player = ExoPlayer.Builder(this).build()
        var playerView: PlayerView = findViewById(R.id.player_view)
        playerView.player=player
        // A missing extra becomes the text "null" through toString, not an empty string.
        videoUrl = intent.getStringExtra("url").toString()

        val mediaItem: MediaItem = MediaItem.fromUri(videoUrl)
        player!!.setMediaItem(mediaItem)
        player!!.prepare()
        // Shown after prepare. Buffering leaves it visible, and only the idle, ready or ended
        // states hide it.
        showLoadingUI("数据加载中...", true)
        player!!.addListener(object :Player.Listener{
            override fun onPlaybackStateChanged(playbackState: Int) {
                when (playbackState) {
                    Player.STATE_IDLE -> {
                        hideLoadingUI()
                    }
                    Player.STATE_BUFFERING -> {
                    }
                    Player.STATE_READY -> {
                        hideLoadingUI()
                    }
                    Player.STATE_ENDED -> {
                        hideLoadingUI()
                    }
                }
            }
        })
        // Playback starts as soon as preparation reaches the ready state.
        player!!.playWhenReady=true

    }

    override fun processHandlerMsg(msg: Message) {

    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released and then cleared, so a second call skips the release.
        if (player != null) {
            player!!.release()
            player = null
        }
    }

}
