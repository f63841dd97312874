/*
 * Opens the screen for the first lesson part of a course detail. It first copies course and part
 * identifiers into the instance returned by TrackLeanBean.getInstance(), then picks a screen by
 * the part's content category. Video opens a fullscreen player on an OSS path, H5 games and MM
 * pages open web views, and picture books open their own screen. Quizzes and unknown categories
 * launch nothing.
 */
package com.garlemex.youbetter.utils

import android.app.Activity
import android.text.TextUtils
import com.garlemex.youbetter.mvp.model.bean.LearnCourseDetailBean
import com.garlemex.youbetter.mvp.model.bean.LearnType
import com.garlemex.youbetter.mvp.model.bean.TrackLeanBean
import com.garlemex.youbetter.net.OssService
import com.garlemex.youbetter.net.api.BaseUrl
import com.garlemex.youbetter.ui.home.PictureBookActivity
import com.garlemex.youbetter.ui.home.VideoFullscreenActivity
import com.garlemex.youbetter.utils.webview.game.WebViewGameActivity
import com.garlemex.youbetter.utils.webview.video.WebViewVideoActivity

/**
 * 用作 源生 h5 fragment 跳转
 */
class JumpUtil {
    companion object {
        /**
         * Only lessonParts[0] is used. A null or empty list, or a null first element, returns
         * without doing anything.
         */
        fun processCourseDetail(dataBean: LearnCourseDetailBean.DataBean, activity: Activity) {
            if (dataBean.lessonParts != null && dataBean.lessonParts.size > 0) {
                if (dataBean.lessonParts != null && dataBean.lessonParts.size > 0) {
                    val bean = dataBean.lessonParts[0]
                    if (bean != null) {
                        // These fields are written before the category is checked, so they change
                        // even when nothing is launched.
                        TrackLeanBean.getInstance().mmpageItemId = bean.id
                        TrackLeanBean.getInstance().lessonId = bean.lessonId
                        TrackLeanBean.getInstance().number = dataBean.number
                        TrackLeanBean.getInstance().category = dataBean.category
                        TrackLeanBean.getInstance().courseId = dataBean.courseId
                        TrackLeanBean.getInstance().classCategory = dataBean.classCategory
                        TrackLeanBean.getInstance().levelId = dataBean.levelId
                        TrackLeanBean.getInstance().unitId = dataBean.unitId
                        // Categories are matched against the enum constants' toString() text, so
                        // the value must equal that text exactly.
                        when (bean.contentCategory) {
                            LearnType.QUIZ.toString() -> {
                            }
                            LearnType.VIDEO.toString() -> {
                                //视频单独处理
                                if (bean.content != null) {
                                    // An empty or null video id shows a warning toast. A null
                                    // content shows nothing at all.
                                    val videoId = bean.content.videoId
                                    if (!TextUtils.isEmpty(videoId)) {
                                        val ossPath = OssService.getOssPath(videoId)
                                        VideoFullscreenActivity.launchActivity(activity, null, ossPath)

                                    } else {
                                        ToastUtils.showWarn("获取数据失败！")
                                    }
                                }
                            }
                            LearnType.H5GAME.toString() -> {
                                if (bean.content != null) {
                                    val url = bean.content.url
                                    if (!TextUtils.isEmpty(url)) {
                                        // Opens the game URL with an empty title.
                                        WebViewGameActivity.loadUrl(activity, "", url)
                                    } else {
                                        ToastUtils.showWarn("获取数据失败！")
                                    }
                                }
                            }
                            LearnType.PICTURE_BOOK.toString() -> {
                                if (bean.content != null) {
                                    val content = bean.content
                                    content?.let {
                                        PictureBookActivity.launchActivity(activity, content)
                                    } ?: ToastUtils.showWarn("获取数据失败！")
                                }
                            }
                            LearnType.MMPAGE.toString() -> {
                                // The avatar stays empty unless a VIDEO item is found. The first
                                // VIDEO item wins and its avatarId is turned into an OSS path.
                                var avatar = ""
                                if (bean.mmPageItems != null && bean.mmPageItems.size > 0) {
                                    for (mmPageItem in bean.mmPageItems) {
                                        if (mmPageItem.category == LearnType.VIDEO.toString()) {
                                            avatar = OssService.getOssPath(mmPageItem.avatarId)
                                            break
                                        }
                                    }
                                }
                                // The URL is LEARN_PARENT followed by the part id; for id 42 it
                                // ends in "42". The whole dataBean is passed along as well.
                                WebViewVideoActivity.loadUrl(activity, "优贝乐", BaseUrl.LEARN_PARENT + bean.id, avatar, dataBean)
                            }
                            else -> {
                            }
                        }
                    }

                }
            }
        }

    }
}
