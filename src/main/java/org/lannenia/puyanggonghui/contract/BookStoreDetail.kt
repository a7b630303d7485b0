package org.lannenia.puyanggonghui.contract

/**
 * A book (or a list entry of books) of a staff bookstore; no field is read by the app yet.
 */
class BookStoreDetail
