package org.lannenia.puyanggonghui.net

import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.lannenia.puyanggonghui.model.CommonList
import org.lannenia.puyanggonghui.model.Member
import org.lannenia.puyanggonghui.model.PageBean
import org.lannenia.puyanggonghui.model.Question
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.Tag
import org.lannenia.puyanggonghui.model.VideoBean
import java.io.File

/**
 * Skill training: topic tags, the score ranking, questions, the skill videos and the download list,
 * the online service contact and image uploads.
 */
class SkillModel {
    companion object {
        fun requestTags(): Observable<Response<List<Tag>>> {
            return RetrofitManager.service.requestTags().compose(SchedulerUtils.ioToMain())
        }

        fun requestScore(): Observable<Response<List<Member>>> {
            return RetrofitManager.service.requestScore().compose(SchedulerUtils.ioToMain())
        }

        fun requestOnline(): Observable<Response<JsonObject>> {
            return RetrofitManager.service.requestOnline().compose(SchedulerUtils.ioToMain())
        }

        /** Uploads the image files at these paths; the answer holds their addresses on the server. */
        fun updateFile(paths: List<String>): Observable<Response<List<String>>> {
            val parts = paths.map { File(it) }.map {
                MultipartBody.Part.createFormData("multipartFile", it.name, RequestBody.create(MediaType.parse("image/*"), it))
            }
            return RetrofitManager.service.updateFile(parts).compose(SchedulerUtils.ioToMain())
        }

        fun requestQuestions(page: Int, size: Int, userId: Int, profession: String): Observable<Response<CommonList<Question>>> =
            RetrofitManager.service.requestQuestions(page, size, userId, profession).compose(SchedulerUtils.ioToMain())

        fun requestUpdateQuestion(answer: Question): Observable<Response<String>> =
            RetrofitManager.service.requestUpdateQuestion(answer).compose(SchedulerUtils.ioToMain())

        /** kind 0: the user's collected skill videos, 1: all skill videos, 2: the download list. */
        fun requestVideos(kind: Int, bean: PageBean): Observable<Response<CommonList<VideoBean>>> = when (kind) {
            // The same PageBean goes unchanged to whichever list is chosen.
            0 -> RetrofitManager.service.requestCollectedVideoList(bean)
            1 -> RetrofitManager.service.requestVideoList(bean)
            else -> RetrofitManager.service.requestVideoDownloadList(bean)
        }.compose(SchedulerUtils.ioToMain())

        /** Likes or unlikes a video of that kind's list; the answer is the new like count. */
        fun requestLove(kind: Int, userId: Int, videoId: Int): Observable<Response<Int>> =
            (if (kind == 2) RetrofitManager.service.requestDownloadLove(userId, videoId)
            else RetrofitManager.service.requestLove(userId, videoId)).compose(SchedulerUtils.ioToMain())

        /** Collects (on the download list: downloads) or drops a video; the answer is 1 when collected. */
        fun requestCollection(kind: Int, userId: Int, videoId: Int): Observable<Response<Int>> =
            (if (kind == 2) RetrofitManager.service.requestDownloadCollection(userId, videoId)
            else RetrofitManager.service.requestCollection(userId, videoId)).compose(SchedulerUtils.ioToMain())
    }
}
