/*
 * A job that attaches to its parent on creation and always reports handling its own exceptions. It
 * counts as scoped when any ancestor reached through ChildHandleNode state is scoped.
 */
package coroutine.core

internal open class ChildJob(parent: Job) : JobSupport(true), ChildMarker {
    init {
        attachParent(parent)
    }

    /**
     * This is computed once, after attachParent has run in the init block, so later changes up the
     * chain are not seen.
     */
    private val parentIsScoped = checkParentScoped()

    // true as soon as any ancestor job reports being scoped
    private fun checkParentScoped(): Boolean {
        val state = getState()
        (state as? ChildHandleNode)?.let { it.job.let { parentJob ->
                var job = parentJob.takeIf { it!=null }
                while (job != null) {
                    if(job.isScopedCoroutine) { return true }
                    job = (job.getState() as? ChildHandleNode)?.job
                }
            }
        }
        return false
    }

    override val isScopedCoroutine: Boolean get() = parentIsScoped

    override fun handlesException(): Boolean = true
}
