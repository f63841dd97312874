/*
 * Hosts three main tabs as fragments in a pager driven by a bottom bar, and keeps track of which
 * tab is shown across restarts and new intents. The selected position is held in currentItem. It
 * comes from the CURRENTITEM intent extra or the saved CURRENT_TAB_INDEX, and setCurrentItem
 * applies it to the bottom bar. The bar's selection listener then moves the pager and records the
 * choice, which onSaveInstanceState writes out again. Back presses need a second press within two
 * seconds to finish.
 */
package com.garlemex.youbetter.ui

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import com.tencent.bugly.crashreport.CrashReport
import com.garlemex.youbetter.Constants
import com.garlemex.youbetter.R
import com.garlemex.youbetter.base.BaseActivity
import com.garlemex.youbetter.mvp.model.bean.TrackLeanBean
import com.garlemex.youbetter.ui.adapter.MyPagerAdapter
import com.garlemex.youbetter.ui.campus.CampusFragment
import com.garlemex.youbetter.ui.home.HomeFragment
import com.garlemex.youbetter.ui.mine.MineFragment
import com.garlemex.youbetter.utils.CacheActivity
import com.garlemex.youbetter.view.CanDisScrollViewPager
import com.garlemex.youbetter.view.bottombarlayout.BottomBarItem
import com.garlemex.youbetter.view.bottombarlayout.BottomBarLayout
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : BaseActivity() {

    private var currentItem: Int = 0
    // Time of the last Back press that showed the exit toast; because it starts at 0, the first
    // press always shows the toast rather than exiting.
    private var mExitTime: Long = 0

    private var myPagerAdapter: MyPagerAdapter? = null
    private var mFragments: SparseArray<Fragment>? = null

     // Created lazily on first use in initView and bound to this activity.
     private val rxPermirssions: RxPermissions by lazy {
        RxPermissions(this)
    }

    private lateinit var mineFragment: MineFragment
    private lateinit var homeFragment: HomeFragment
    private lateinit var campusFragment: CampusFragment

    // These are the keys in mFragments and the positions in the bar and pager; currentItem holds
    // one of these numbers.
    var INDEX_COURSE = 0
        private set
    val INDEX_MALL = 1
    val INDEX_MINE = 2

    override fun onCreate(savedInstanceState: Bundle?) {

        if (savedInstanceState != null) {
            // 获取之前保存的fragment位置(当前currentItem)
            currentItem = savedInstanceState.getInt(Constants.CURRENT_TAB_INDEX, 0)
            // initView picks the tab from the intent, so the restored tab replaces its extra.
            intent.putExtra(Constants.CURRENTITEM, currentItem)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Stored so later reads of intent see the extras of this launch rather than the first one.
        this.intent = intent
        // A missing extra gives -1, which setCurrentItem resolves to a default tab.
        currentItem = intent?.getIntExtra(Constants.CURRENTITEM, -1)!!
        setCurrentItem()
    }

    override fun initView() {
        CacheActivity.finishActivity()

        //接下来初始化view
        currentItem = intent.getIntExtra(Constants.CURRENTITEM, -1)
        // Fragments, adapter and listener are built before any tab is selected.
        initTabView()
        setCurrentItem()

        //初始化访问轨迹
        TrackLeanBean.init()

        //请求权限
        rxPermirssions.requestEachCombined(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
            .subscribe({

            }, { e ->
                LogUtils.e(e.message)
            })

        //设置用户id
        CrashReport.setUserId(this, sp.getString(Constants.PHONE_NUMBER, ""))
    }

    // Builds the three tab fragments into a SparseArray keyed by INDEX_COURSE, INDEX_MALL and
    // INDEX_MINE, hands it to MyPagerAdapter, and links bar selection to the pager.
    private fun initTabView() {
        mFragments = SparseArray()

        homeFragment = HomeFragment()
        mFragments?.put(INDEX_COURSE, homeFragment)

        campusFragment = CampusFragment()
        mFragments?.put(INDEX_MALL, campusFragment)

        mineFragment = MineFragment()
        mFragments?.put(INDEX_MINE, mineFragment)

        myPagerAdapter = MyPagerAdapter(supportFragmentManager, mFragments)

        // With three pages, no page has more than two neighbours, so a limit of 3 keeps every
        // tab's fragment alive instead of recreating it on swipes.
        vp.offscreenPageLimit = 3
        vp.adapter = myPagerAdapter

        bottom_bar.setOnItemSelectedListener(object :BottomBarLayout.OnItemSelectedListener{
            override fun onItemSelected(bottomBarItem: BottomBarItem?, previousPosition: Int, currentPosition: Int) {
                // Recorded so onSaveInstanceState saves the tab the user last picked.
                this@MainActivity.currentItem = currentPosition
                vp.setCurrentItem(currentPosition)

                when (currentPosition) {
                    INDEX_COURSE -> {
                    }
                    INDEX_MALL -> {
                    }
                    INDEX_MINE -> {
                    }
                }
            }

        })
    }

    // Applies currentItem to the bottom bar. Example: with -1 it takes the bar's own position, and
    // a position of 2 is then reset to 0 while 0 or 1 is kept. Any value other than -1 is passed
    // to the bar unchanged.
    private fun setCurrentItem() {
        //如果被清理后没有恢复，则切换到主页
        if (-1 == currentItem) {
            currentItem = bottom_bar.currentItem
            if (currentItem > 1) {
                currentItem = 0
            }
        }
        bottom_bar.currentItem =currentItem
    }

    // 保存当前选中的tab位置
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The tab is written only when the pager view exists, under the same key that onCreate
        // reads back.
        if (vp != null) {
            outState.putInt(Constants.CURRENT_TAB_INDEX, currentItem)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at 10,000 ms stores that time and shows the toast; a second press
            // at 11,500 ms comes 1,500 ms later, within 2,000, so the activity finishes.
            if (System.currentTimeMillis() - mExitTime <= 2000) {
                finish()
            } else {
                mExitTime = System.currentTimeMillis()
                ToastUtils.showLong("再按一次退出程序")
            }
            // Back is always consumed here, so the default handling never runs for it.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initData() {

    }

    override fun layoutId(): Int = R.layout.activity_main

    override fun start() {

    }

    companion object {
        @JvmStatic
        fun launchActivity(context: Context, source: String?, currentIndex: Int) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            intent.putExtra(Constants.CURRENTITEM, currentIndex)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

        @JvmStatic
        fun launchActivity(context: Activity, source: String) {
            val intent = Intent(context, MainActivity::class.java)
            intent.putExtra(Constants.SOURCE, source)
            intent.putExtra(Constants.CURRENTITEM, 0)
            context.startActivity(intent)
        }
    }
}
