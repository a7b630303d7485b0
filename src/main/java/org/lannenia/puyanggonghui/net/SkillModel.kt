package org.lannenia.puyanggonghui.net

import com.google.gson.JsonObject
import io.reactivex.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.lannenia.puyanggonghui.model.Member
import org.lannenia.puyanggonghui.model.Response
import org.lannenia.puyanggonghui.model.Tag
import java.io.File

/**
 * Skill training: topic tags, the score ranking, the online service contact and image uploads.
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
    }
}
