/*
 * Exercises the generated binding classes in app.databinding against their layouts under
 * Robolectric. View bindings are found by listing the compiled class directory and are called
 * through their static inflate. Data bindings are built from roots inflated separately, both from
 * a fixed layout-to-class table and through the app's DataBinderMapperImpl over every layout code
 * it holds. Every check ends in assertFieldsBound, which walks each binding's class chain and
 * requires all public view and included-binding fields to be non-null. All inflation goes through
 * one inflater cloned from a FragmentActivity into a Material theme.
 */
package app.databinding

import android.app.Application
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import com.jallelor.cupist.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File
import java.lang.reflect.Modifier

/** The binding classes in the build inflate their own layouts and find every view they name. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {
    // An activity's inflater: layouts that host a NavHostFragment (a FragmentContainerView naming it) need a FragmentActivity.
    private val host = Robolectric.buildActivity(FragmentActivity::class.java).create().get()
    /**
     * Material widgets in the layouts refuse to inflate without a MaterialComponents theme, so the
     * activity is wrapped in one.
     */
    private val context = ContextThemeWrapper(
        host,
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
    )
    /**
     * The clone keeps the activity's inflater, which can create fragment containers, while
     * resolving attributes against the themed context.
     */
    private val inflater = host.layoutInflater.cloneInContext(context)

    /** The mapper's cases (layout -> class) whose binding class is in the build. */
    private val dataBindings = mapOf(
        R.layout.phone_verification_success_fragment to ActionbarCloseBinding::class.java,
        R.layout.community_setting_bottom_sheet_dialog_fragment to CommentItemBinding::class.java,
        R.layout.hashtag_list_not_found_item to FrameBinding::class.java,
        R.layout.purchase_gem_bottom_sheet_dialog_fragment to GemPurchaseBinding::class.java,
        R.layout.hashtag_list_item to HashTagCountBinding::class.java,
        R.layout.hashtag_list_searching_item to HashTagItemBinding::class.java,
        R.layout.warning_dialog_fragment to MessageDialogBinding::class.java,
        R.layout.simple_submit_bottom_sheet_dialog_fragment to NoticeDialogBinding::class.java,
        R.layout.regulation_photo_fragment to PhotoAddBinding::class.java,
        R.layout.login_dialog_fragment to RecyclerViewBinding::class.java,
        R.layout.mission_profile_basic_fragment to RootConstraintBinding::class.java,
        R.layout.mission_profile_additional_fragment to RootLayoutBinding::class.java,
        R.layout.photo_verification_landing_fragment to RootOnlyBindingImpl::class.java,
        R.layout.simple_list_bottom_sheet_dialog_fragment to TitleRecyclerButtonBinding::class.java,
        R.layout.store_home_list_item to PurchasePointBinding::class.java,
    )

    @Test
    fun bottomSheetItemBindsItsContentText() {
        val binding = BottomSheetItemBinding.inflate(inflater, FrameLayout(context), false)

        assertSame(binding.root.findViewById<View>(R.id.content), binding.content)
    }

    @Test
    fun everyViewBindingInflatesItsLayout() {
        // Data bindings are left to the other tests; runCatching drops classes without a static
        // inflate(LayoutInflater, ViewGroup, boolean).
        val classes = bindingClasses().filter { !ViewDataBinding::class.java.isAssignableFrom(it) }
            .mapNotNull { c ->
                runCatching {
                    c.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                }.getOrNull()?.let { c to it }
            }
        // Guards against a vacuous pass: if class discovery found nothing, the loop would assert
        // nothing.
        assertTrue(classes.size > 30)
        for ((c, inflate) in classes) {
            // The null receiver works because inflate is static; the FrameLayout only supplies
            // layout params, since attachToParent is false.
            val binding = inflate.invoke(null, inflater, FrameLayout(context), false)
            assertFieldsBound(c.simpleName, binding)
        }
    }

    @Test
    fun dataBindingsMapTheirLayoutsAsTheMapperDoes() {
        for ((layout, c) in dataBindings) {
            val root = inflater.inflate(layout, FrameLayout(context), false)
            val name = context.resources.getResourceEntryName(layout)
            // The data binding compiler tags a layout's root as "layout/<name>_0", for example
            // "layout/hashtag_list_item_0", which confirms the table's layout is a data-binding
            // layout.
            assertEquals("layout/${name}_0", root.tag)

            // Built as the mapper builds it, with a null DataBindingComponent.
            val binding = c.getConstructor(androidx.databinding.DataBindingComponent::class.java, View::class.java)
                .newInstance(null, root) as ViewDataBinding

            assertFieldsBound(c.simpleName, binding)
            // Constructing the binding must register it on the root, so DataBindingUtil finds it,
            // and must clear the tag checked above.
            assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(root))
            assertNull("$name keeps its layout tag", root.tag)
            // A new binding starts with pending bindings; executing them runs each binding
            // expression once against its unset variables and must not throw.
            assertTrue(binding.hasPendingBindings())
            binding.executePendingBindings()
            assertFalse(binding.hasPendingBindings())
        }
    }

    /** Every single-root layout the app's mapper names builds its binding through the mapper, all views found. */
    @Test
    fun appMapperBindsEveryLayoutItNames() {
        // layoutCodes is private and static in the generated mapper, so it is read by reflection;
        // its keys are layout resource ids.
        val codes = com.jallelor.cupist.DataBinderMapperImpl::class.java.getDeclaredField("layoutCodes")
            .apply { isAccessible = true }.get(null) as SparseIntArray
        val mapper = com.jallelor.cupist.DataBinderMapperImpl()
        // The count pins the mapper's set: adding or removing a data-binding layout changes it,
        // and this number must follow.
        assertEquals(96, codes.size())
        for (i in 0 until codes.size()) {
            val name = context.resources.getResourceEntryName(codes.keyAt(i))
            // matching_card_info_view is a <merge> (checked below); GuideChatTextView in profile_looked_user_list_view
            // asks EGL for the texture size, which has no native side under Robolectric.
            if (name == "matching_card_info_view" || name == "profile_looked_user_list_view") continue
            val root = inflater.inflate(codes.keyAt(i), FrameLayout(context), false)
            // The same call the framework makes for an inflated root, with no component; the
            // layout name in the messages points to the failing layout.
            val binding = mapper.getDataBinder(null, root, codes.keyAt(i))
            assertNotNull(name, binding)
            assertFieldsBound(name, binding!!)
        }
    }

    @Test
    fun settingBottomSheetBindsEachIncludedItem() {
        val root = inflater.inflate(R.layout.community_setting_bottom_sheet_dialog_fragment, null)
        // Built directly rather than through the mapper, so the four included items can be checked
        // one by one.
        val binding = CommentItemBinding(null, root)

        val items = listOf(binding.optionOne, binding.optionTwo, binding.optionThree, binding.optionFour)
        // Four distinct content views show that each include got its own inflated copy rather than
        // a shared view.
        assertEquals(4, items.map { it.content }.distinct().size)
        items.forEach { assertSame(it.root, it.content.parent) }
    }

    @Test
    fun matchingCardInfoBindsItsMergedRootViews() {
        val parent = FrameLayout(context)
        // A <merge> layout can only be inflated into a parent with attachToRoot true, so its
        // top-level views become the parent's children.
        inflater.inflate(R.layout.matching_card_info_view, parent, true)
        val views = Array(parent.childCount) { parent.getChildAt(it) }

        // This binding takes the array of root views rather than one root.
        val binding = ProfileInfoBinding(null, views)

        assertFieldsBound("ProfileInfoBinding", binding)
        assertSame(views[0], binding.imageAvatar)
        assertNull(binding.imageAvatar.tag)
        // The binding is registered on the second merged root as well, not just the first.
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(views[1]))
    }

    private fun bindingClasses(): List<Class<*>> {
        // Finds the compiled classes' directory through one known binding's class file; this needs
        // classes on disk, since a URL inside a jar does not convert to a File.
        val dir = File(ClassLoader.getSystemClassLoader().getResource("app/databinding/BottomSheetItemBinding.class")!!.toURI())
            .parentFile
        // Abstract binding classes are skipped because they cannot be instantiated; concrete
        // BindingImpl classes pass the name filter.
        return dir.list()!!.filter { it.endsWith("Binding.class") || it.endsWith("BindingImpl.class") }
            .map { Class.forName("app.databinding." + it.removeSuffix(".class")) }
            .filter { !Modifier.isAbstract(it.modifiers) }
    }

    /** Every public view field, and every included binding's root, is set. */
    private fun assertFieldsBound(name: String, binding: Any) {
        var c: Class<*>? = binding.javaClass
        // Walking up reaches fields declared in an abstract generated base, while stopping before
        // ViewDataBinding and Object, whose own fields are not the layout's views.
        while (c != null && c != ViewDataBinding::class.java && c != Any::class.java) {
            for (f in c.declaredFields) {
                if (!Modifier.isPublic(f.modifiers) || Modifier.isStatic(f.modifiers)) continue
                // Fields typed as another binding in app.databinding are included layouts, whose
                // bindings must be set too.
                if (View::class.java.isAssignableFrom(f.type) || f.type.name.startsWith("app.databinding.")) {
                    assertNotNull("$name.${f.name}", f.get(binding))
                }
            }
            c = c.superclass
        }
    }
}
