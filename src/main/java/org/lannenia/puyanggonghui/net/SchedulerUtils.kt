/*
 * Returns a new IoMainScheduler on each call, with T inferred from the compose call.
 */
package org.lannenia.puyanggonghui.net

object SchedulerUtils {

    fun <T> ioToMain(): IoMainScheduler<T> {
        return IoMainScheduler()
    }

}
