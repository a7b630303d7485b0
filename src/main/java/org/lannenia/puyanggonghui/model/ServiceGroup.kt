package org.lannenia.puyanggonghui.model

/**
 * A group of union services on the services hub, each with its name, icon and the key of the
 * screen it opens.
 */
class ServiceGroup(
    var id: Int = 0,
    var name: String? = null,
    var items: List<Item> = emptyList()
) {
    /**
     * key names the screen the item opens; icon and key may be null.
     */
    class Item(var id: Int = 0, var name: String? = null, var icon: String? = null, var key: String? = null)
}
