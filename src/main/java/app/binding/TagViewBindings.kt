/*
 * Passes a tag click listener and a list of tags to a TagView; the tag list, null included, goes
 * to addTags unchanged.
 */
package app.binding

import com.jallelor.cupist.opensources.com.cunoraz.tagview.Tag
import com.jallelor.cupist.opensources.com.cunoraz.tagview.TagView

object TagViewBindings {

    @JvmStatic
    fun bindOnTagClickListener(view: TagView, listener: TagView.OnTagClickListener) {
        view.onTagClickListener = listener
    }

    @JvmStatic
    fun bindTags(view: TagView, tags: List<Tag>?) {
        view.addTags(tags)
    }
}
