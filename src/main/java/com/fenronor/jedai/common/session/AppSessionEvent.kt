/*
 * Session lifecycle events that share a timestamp and a state string; only End also carries a
 * duration.
 */
package com.fenronor.jedai.common.session

sealed class AppSessionEvent(val timeStamp: Long, val state: String) {
  class Start(timeStamp: Long) : AppSessionEvent(timeStamp, "start")
  class Update(timeStamp: Long) : AppSessionEvent(timeStamp, "update")
  class End(val duration: Long, timeStamp: Long) : AppSessionEvent(timeStamp, "end")
}
