/*
 * Shares a web link to WeChat, WeChat Moments or Weibo through the Umeng share SDK, with two entry
 * points that build the same link card. share opens the Umeng share board, styled by the config
 * built in init, with three custom buttons. showShareGrid first runs the icon through Luban
 * compression off the main thread, then shows a QMUI bottom grid sheet on the main thread. Both
 * end in a single-platform ShareAction whose callback is this object, so onResult, onError and
 * onCancel report the outcome as a short toast. The thumbnail comes from the bundled logo, a
 * remote URL or a local file, depending on iconUrl.
 */
package org.lannenia.puyanggonghui.utils

import android.app.Activity
import android.graphics.Bitmap
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.qmuiteam.qmui.skin.QMUISkinManager
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import com.umeng.socialize.shareboard.ShareBoardConfig
import com.umeng.socialize.shareboard.SnsPlatform
import com.umeng.socialize.utils.ShareBoardlistener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import org.lannenia.puyanggonghui.R
import top.zibin.luban.Luban
import java.io.File

/**
 * One instance is both the outcome listener passed to setCallback and a share-board listener. Its
 * onclick is empty, so board taps are handled by the lambda given in share instead.
 */
class ShareUtils : UMShareListener, ShareBoardlistener {
    /**
     * Built once per instance in init and reused by every share call on it, so lateinit is always
     * set before any method runs.
     */
    lateinit var config: ShareBoardConfig

    init {
        // 设置背景框
        config = ShareBoardConfig()
        // Gives each board button a rounded-square background with a corner value of 10.
        config.setMenuItemBackgroundShape(
            ShareBoardConfig.BG_SHAPE_ROUNDED_SQUARE,
            10
        )
        config.setShareboardBackgroundColor(-0x1)
    }

    /**
     * The cancel, error and result callbacks each show one short toast for the platform's final
     * outcome.
     */
    override fun onCancel(share_media: SHARE_MEDIA?) {
        ToastUtil.showShort("分享取消")
    }

    override fun onError(share_media: SHARE_MEDIA?, throwable: Throwable?) {
        ToastUtil.showShort("分享失败")
    }

    override fun onResult(share_media: SHARE_MEDIA?) {
        ToastUtil.showShort("分享成功")
    }

    /**
     * Nothing is shown when a share begins; only the end states produce toasts.
     */
    override fun onStart(share_media: SHARE_MEDIA?) {
    }

    override fun onclick(snsPlatform: SnsPlatform?, share_media: SHARE_MEDIA?) {
    }

    /**
     * The card is built once, before the board opens. The click lambda captures it, so every
     * button shares the same title, thumbnail and description.
     */
    fun share(ctx: Activity, title: String, desc: String, url: String, iconUrl: String) {
        val web = UMWeb(url)
        web.title = title
        // An empty iconUrl falls back to the bundled share logo.
        if (TextUtils.isEmpty(iconUrl)) {
            //设置缩略图
            web.setThumb(UMImage(ctx, R.mipmap.img_login_logo_share))
        } else {
            if (iconUrl.startsWith("http")) {
                val thumb = UMImage(ctx, iconUrl)
                thumb.compressFormat = Bitmap.CompressFormat.PNG
                //设置缩略图
                web.setThumb(thumb)
            } else {
                val thumb = UMImage(ctx,File(iconUrl))
                thumb.compressFormat = Bitmap.CompressFormat.PNG
                //设置缩略图
                web.setThumb(thumb)
            }
        }
        // An empty desc becomes the default prompt text, so the card here never has a blank
        // description.
        web.description = if(desc.isEmpty()) "点击查看更多" else desc  //描述

        //构建一个shareAction
        val shareAction = ShareAction(ctx)
            .addButton("分享到微信", "分享到微信", "img_answer_icon_forward_01", "img_answer_icon_forward_01")
            .addButton("分享到朋友圈", "分享到朋友圈", "img_answer_icon_forward_02", "img_answer_icon_forward_02")
            .addButton("分享到微博", "分享到微博", "img_answer_icon_forward_03", "img_answer_icon_forward_03")
            .setShareboardclickCallback { snsPlatform, share_media ->
                if (share_media == null) {
                    //不是预定义的平台按钮，一般是自定义button
                    when(snsPlatform.mKeyword) {
                        "分享到微信" -> ShareAction(ctx).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(this).share()
                        "分享到朋友圈" -> ShareAction(ctx).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(this).share()
                        "分享到微博" -> ShareAction(ctx).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(this).share()
                    }
                }
            }

        // Opening the board shares nothing yet. Sharing starts only when the click callback gets a
        // null media and a keyword matching one of the three buttons; the keyword is the second
        // argument to addButton. Any other tap does nothing.
        shareAction.open(config)
    }

    /**
     * The icon is compressed before the grid is shown. If Luban cannot load the icon, the flow
     * goes to the error branch and shows the failure toast instead of the sheet.
     */
    fun showShareGrid(ctx: Activity, title: String, desc: String, url: String, iconUrl: String) {
        // subscribeOn only decides where just emits. The first observeOn moves map onto the IO
        // scheduler, which the logged thread name shows. The later observeOn brings the result
        // back to the main thread for the dialog.
        Observable.just(iconUrl)
            .observeOn(io.reactivex.schedulers.Schedulers.io())
            .subscribeOn(AndroidSchedulers.mainThread())
            .map { icon: String ->
                LogUtils.d("thread:"+Thread.currentThread().name)
                // 压缩图片
                val result = Luban.with(ctx).load(icon).get()
                // Takes the first compressed file. An empty result throws here, and RxJava routes
                // that exception to the error consumer.
                result[0].absolutePath
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ imagePath: String ->
                var dialog = QMUIBottomSheet.BottomGridSheetBuilder(ctx)
                    .addItem(R.drawable.img_answer_icon_forward_01, "分享到微信", 0, 0)
                    .addItem(R.drawable.img_answer_icon_forward_02, "分享到朋友圈", 1, 0)
                    .addItem(R.drawable.img_answer_icon_forward_03, "分享到微博", 2, 0)
                    .setAddCancelBtn(true)
                    .setSkinManager(QMUISkinManager.defaultInstance(ctx))
                    .setOnSheetItemClickListener { dialog, itemView ->
                        run {
                            // The sheet is closed for every tapped item, including tags that match
                            // no branch.
                            dialog.dismiss()

                            // The tag is the third argument passed to addItem for each item: 0 is
                            // WeChat, 1 is Moments, 2 is Weibo. Any other tag does nothing.
                            when(itemView.tag as Int) {
                                // Each branch rebuilds the card from the original iconUrl, using
                                // the same thumbnail rules as share.
                                0 -> {
                                    val web = UMWeb(url)
                                    web.title = title
                                    if (TextUtils.isEmpty(iconUrl)) {
                                        //设置缩略图
                                        web.setThumb(UMImage(ctx, R.mipmap.img_login_logo_share))
                                    } else {
                                        if (iconUrl.startsWith("http")) {
                                            val thumb = UMImage(ctx, iconUrl)
                                            thumb.compressFormat = Bitmap.CompressFormat.PNG
                                            //设置缩略图
                                            web.setThumb(thumb)
                                        } else {
                                            val thumb = UMImage(ctx,File(iconUrl))
                                            thumb.compressFormat = Bitmap.CompressFormat.PNG
                                            //设置缩略图
                                            web.setThumb(thumb)
                                        }
                                    }
                                    // Unlike share, desc is used as given, so an empty desc gives
                                    // an empty description.
                                    web.description = desc  //描述
                                    //构建一个shareAction
                                    ShareAction(ctx).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(this@ShareUtils).share()
                                }
                                // Same card as tag 0, sent to WeChat Moments.
                                1 -> {
                                    val web = UMWeb(url)
                                    web.title = title
                                    if (TextUtils.isEmpty(iconUrl)) {
                                        //设置缩略图
                                        web.setThumb(UMImage(ctx, R.mipmap.img_login_logo_share))
                                    } else {
                                        if (iconUrl.startsWith("http")) {
                                            val thumb = UMImage(ctx, iconUrl)
                                            thumb.compressFormat = Bitmap.CompressFormat.PNG
                                            //设置缩略图
                                            web.setThumb(thumb)
                                        } else {
                                            val thumb = UMImage(ctx,File(iconUrl))
                                            thumb.compressFormat = Bitmap.CompressFormat.PNG
                                            //设置缩略图
                                            web.setThumb(thumb)
                                        }
                                    }
                                    web.description = desc  //描述
                                    //构建一个shareAction
                                    ShareAction(ctx).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web).setCallback(this@ShareUtils).share()
                                }
                                // Same card again, sent to Weibo.
                                2 -> {
                                    val web = UMWeb(url)
                                    web.title = title
                                    if (TextUtils.isEmpty(iconUrl)) {
                                        //设置缩略图
                                        web.setThumb(UMImage(ctx, R.mipmap.img_login_logo_share))
                                    } else {
                                        if (iconUrl.startsWith("http")) {
                                            val thumb = UMImage(ctx, iconUrl)
                                            thumb.compressFormat = Bitmap.CompressFormat.PNG
                                            //设置缩略图
                                            web.setThumb(thumb)
                                        } else {
                                            val thumb = UMImage(ctx,File(iconUrl))
                                            thumb.compressFormat = Bitmap.CompressFormat.PNG
                                            //设置缩略图
                                            web.setThumb(thumb)
                                        }
                                    }
                                    web.description = desc //描述
                                    //构建一个shareAction
                                    ShareAction(ctx).setPlatform(SHARE_MEDIA.SINA).withMedia(web).setCallback(this@ShareUtils).share()
                                }
                            }
                        }
                    }
                    .build()
                // Shown only after compression succeeds; a new sheet is built on every call.
                dialog.show()
            }, { throwable: Throwable ->
                LogUtils.d("thread:"+Thread.currentThread().name)
                // Any exception from Luban or map ends here, so no sheet is shown, only the
                // failure toast.
                ToastUtil.showShort("分享失败")
            })
    }

}
