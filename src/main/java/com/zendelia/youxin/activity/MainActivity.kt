/*
 * Runs the main screen: a bottom navigation bar with three tabs, each backed by a fragment that is
 * created on first selection and then kept in a field. onNavigationItemSelected picks or builds
 * the fragment, and switchFragment swaps it into R.id.fragment_panel by detaching the previous one
 * and attaching or adding the new one. initBottomNavigationMenu styles the bar and registers the
 * listener before setting selectedItemId, so the first tab is shown through the same selection
 * path. initData starts an update check whose result arrives in showUpdateInfo, and a double back
 * press within two seconds ends the process.
 */
package com.zendelia.youxin.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.SPStaticUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lee.module_common.base.BaseActivity
import com.lee.module_common.base.BaseApplication
import com.lee.module_common.widgets.bottomnavigationviewex.BottomNavigationViewEx
import com.lee.module_common.widgets.bottomnavigationviewex.BottomNavigationViewInner
import com.zendelia.boyindai.R
import com.zendelia.youxin.entity.UpdateAppInfo
import com.zendelia.youxin.fragment.ConsultFragment
import com.zendelia.youxin.fragment.HomeFragment
import com.zendelia.youxin.fragment.MyFragment
import com.blankj.utilcode.util.AppUtils
import com.lee.module_common.bean.ActionBarConfig
import util.log.AppLogger
import app.loans.presenter.UpdatePresenter
import app.loans.view.UpdateView
import app.dialog.UpdateDialog
import kotlin.system.exitProcess

class MainActivity : BaseActivity(), UpdateView,
    BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Time of the last back press that showed the exit toast; starting at 0 means the first press
     * never exits.
     */
    private var lastBackPressTime: Long = 0

    /**
     * Created on first use; the activity is passed both as context and as the UpdateView that
     * receives results.
     */
    private val presenter: UpdatePresenter by lazy {
        UpdatePresenter(this, this)
    }
    /**
     * One dialog instance is reused for every update result on this screen.
     */
    private val updateDialog: UpdateDialog by lazy {
        UpdateDialog(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun useEventBus(): Boolean {
        return false
    }

    override fun initListener() {
    }

    override fun onMessageEvent(msg: ActionBarConfig) {
    }

    override fun initView() {
        initBottomNavigationMenu()
    }

    /**
     * The fragment currently in the container; the other three fields cache one instance per tab.
     */
    private var currentFragment: Fragment? = null
    private var homeFragment: Fragment? = null
    private var loansFragment: ConsultFragment? = null
    private var mineFragment: Fragment? = null

    override fun initData() {
        presenter.checkUpdate()
        val menuId = listOf(
            R.id.menu_home,// 首页
            R.id.menu_loans,//借款
            R.id.menu_mine//我的
        )
        val bottomNavigation = findViewById<BottomNavigationViewEx>(R.id.bottomNavigationView)
        // The first child is the inner menu view, whose children are taken in menu order, so
        // menuId must list the ids in the same order as the menu.
        val rootMenuView = bottomNavigation.getChildAt(0) as ViewGroup
        for (i in menuId.indices) {
            val item = rootMenuView.getChildAt(i).findViewById<View>(menuId[i])
            // Returning true consumes the long click, so no other long-press handling runs on the
            // tab.
            item.setOnLongClickListener { true }
        }
    }

    private fun initBottomNavigationMenu() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.transparent), false);
        findViewById<BottomNavigationViewEx>(R.id.bottomNavigationView)?.apply {
            // A null tint list keeps each icon's own colours instead of tinting them by state.
            itemIconTintList = null
        }
        //配置BottomNavigationViewEx
        findViewById<BottomNavigationViewEx>(R.id.bottomNavigationView)?.apply {
            enableAnimation(false)
        }
        //设置字体大小
        findViewById<BottomNavigationViewInner>(R.id.bottomNavigationView)?.apply {
            // Styling calls swallow any exception, so a failure leaves the bar's default look.
            try {
                setLargeTextSize(10.0f)
                setSmallTextSize(10.0f)
            } catch (e: Exception) {
            }
        }
        //设置图标大小
        findViewById<BottomNavigationViewEx>(R.id.bottomNavigationView)?.apply {
            try {
                val density = getContext().getResources().getDisplayMetrics().density
                // Converts 20 dp to pixels with rounding, e.g. density 3.0 gives 60.5, which
                // becomes 60.
                val iconSize = (20.00f * density + 0.5f).toInt()
                setItemIconSize(iconSize)
            } catch (e: java.lang.Exception) {

            }
        }
        // 14 dp in pixels from the application's display metrics, e.g. 42 at density 3.0, is
        // applied to every item by index.
        findViewById<BottomNavigationViewInner>(R.id.bottomNavigationView)?.apply {
            //3.设置字体
            var size =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    14f,
                    BaseApplication.getContext().getResources().getDisplayMetrics()
                ).toInt()
            try {
                // The range covers each item; with itemCount 0 it is empty.
                for (i in 0..itemCount - 1) {
                    setTextSizeAt(i, size)
                }
            } catch (e: java.lang.Exception) {
            }

        }
        //5.💗💗点击事件切换
        findViewById<BottomNavigationViewEx>(R.id.bottomNavigationView)?.apply {
            // Must be registered before selectedItemId is set below, or the initial tab would be
            // selected without a fragment being shown.
            setOnNavigationItemSelectedListener(this@MainActivity)

        }

        // 4.默认选中第一个Tab
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.apply {
            selectedItemId = R.id.menu_home
        }
    }

    /**
     * Returning true marks the item as selected; unknown ids return without switching. The loans
     * and mine fragments receive the item title under "TITLE_NAME" only when first created.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val targetFragment: Fragment
        when (item.itemId) {
            R.id.menu_home -> {
                // The empty let returns Unit, which is non-null, so the run block executes only
                // when the field is still null.
                homeFragment?.let {
                } ?: kotlin.run {
                    homeFragment = HomeFragment()
                }
                targetFragment = homeFragment!!
            }
            R.id.menu_loans -> {
                loansFragment?.let {
                } ?: kotlin.run {
                    val title = item.title.toString()
                    val bundle = Bundle().apply { putString("TITLE_NAME", title) }
                    loansFragment = ConsultFragment().apply {
                        arguments = bundle
                    }
                }
                targetFragment = loansFragment!!
            }
            R.id.menu_mine -> {
                mineFragment?.let {
                } ?: kotlin.run {
                    val title = item.title.toString()
                    val bundle = Bundle().apply { putString("TITLE_NAME", title) }
                    mineFragment = MyFragment().apply {
                        arguments = bundle
                    }
                }
                targetFragment = mineFragment!!
            }
            else -> return true
        }
        switchFragment(targetFragment)
        return true
    }

    /**
     * Same fragment: nothing happens. Otherwise the old fragment is detached and its menu hidden
     * before the target is attached or added in one transaction.
     */
    private fun switchFragment(targetFragment: Fragment) {
        if (currentFragment != null && currentFragment == targetFragment) {
            return
        }
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        if (currentFragment != null) {
            transaction.detach(currentFragment!!)
            currentFragment!!.setMenuVisibility(false)
        }
        currentFragment = targetFragment
        /**缓存fragment*/
        val tag = targetFragment.javaClass.toString()
        if (targetFragment.isDetached) {
            transaction.attach(targetFragment)
            // Menu visibility is turned back on only in this branch, which undoes the hide done
            // when it was detached.
            currentFragment!!.setMenuVisibility(true)
        } else if (fragmentManager.findFragmentByTag(tag) == null) {
            transaction.add(R.id.fragment_panel, targetFragment, tag)
        } else {
            transaction.attach(targetFragment)
        }
        // commit schedules the transaction, so the swap is applied after this method returns.
        transaction.commit()
    }

    /**
     * 版本更新操弄
     */
    override fun showUpdateInfo(result: UpdateAppInfo) {
        // Dots are dropped and the digits are read as one integer, e.g. "1.2.3" becomes 123, which
        // is then compared with AppUtils.getAppVersionCode().
        val versionCode = result.newestVersion.toString().replace(".", "").toInt();

        AppLogger.log("VersionCode-->${AppUtils.getAppVersionCode()}")
        AppLogger.log("newestVersion-->${versionCode}")

        // Both conditions are needed: a server flag of 1 and a parsed version above the installed
        // one, e.g. 124 against 123.
        if (result.isUpdate == 1 && versionCode > AppUtils.getAppVersionCode()) {
            /*有更新*/
            val content = result.updateDoc
            val apkUrl = result.downloadUrl
            val versionName = result.newestVersion

            updateDialog.updateContent = content
            updateDialog.apkUrl = apkUrl
            updateDialog.versionName = versionName
            // Every update shown from this screen is set to mode 1.
            updateDialog.forceUpdateMode = 1
            // Skips showing the dialog when the activity is already finishing.
            if (!isFinishing) {
                updateDialog.show()
            }
        } else {
            SPStaticUtils.getInt("is_open_treaty", 1)
        }
    }

    /**
     * Update-check errors produce no message on this screen.
     */
    override fun showError(msg: String) {
    }

    override fun onBackPressed() {
        val nowTime = System.currentTimeMillis()
        // Example: presses at t and t+1500 exit; a second press at t+2500 only shows the toast
        // again and resets the time.
        if (nowTime - lastBackPressTime <= 2000) {
            this@MainActivity.finish()
            // After finish, the whole process is ended, not just this activity.
            exitProcess(0)
        } else {
            ToastUtils.showLong(getString(R.string.press_the_return_key_again_to_exit_the_program))
            lastBackPressTime = System.currentTimeMillis()
        }
    }

}
