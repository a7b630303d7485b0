// Stand-in for Album: true for an item (by its attribute, e.g. MIME type) that may not be chosen.
package com.yanzhenjie.album;

public interface Filter<T> {
    boolean filter(T attributes);
}
