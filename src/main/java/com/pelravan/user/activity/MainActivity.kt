/*
 * Hosts the app's bottom navigation: a RadioGroup's checked button decides which of five tab
 * fragments appears in one container. Each fragment is created the first time its tab is chosen,
 * and after that it is only hidden and shown. The shared position field ties the parts together:
 * code sets it, then setRadioGroup checks the matching button. That fires the change listener,
 * which hides every fragment and adds or shows the chosen one. setRadioGroup also calls
 * getCartList, so the cart count badge is re-queried on every tab sync.
 */
package com.pelravan.user.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.KeyEvent
import android.widget.Button
import android.widget.RadioGroup
import android.widget.Toast
import com.igexin.sdk.PushManager
import com.pelravan.user.R
import com.pelravan.user.base.BaseActivity
import com.pelravan.user.fragment.CartFragment
import com.pelravan.user.fragment.ChiFragment
import com.pelravan.user.fragment.HomeFragment
import com.pelravan.user.fragment.MineFragment
import com.pelravan.user.fragment.SecondCategoryNewFragment
import com.pelravan.user.model.AppHomeBean
import com.pelravan.user.model.CartListBean
import com.pelravan.user.retrofit.HttpResponse
import com.pelravan.user.retrofit.RetrofitMethod
import com.pelravan.user.retrofit.subscriber.CommonSubscriber
import com.pelravan.user.retrofit.subscriber.SubscriberListener
import com.pelravan.user.service.DemoPushService
import com.pelravan.user.service.IntentService
import com.pelravan.user.util.SPUtil
import com.pelravan.user.view.BadgeView

class MainActivity : BaseActivity() {
    /**
     * Index of the current tab: 0 home, 1 classification, 2 lanziFragment, 3 chiFragment, 4 or any
     * other value mineFragment; the listener and the select methods write it, and setRadioGroup
     * and onRestart read it.
     */
    internal var position: Int = 0
    var mainRadioGroup: RadioGroup? = null
    var homeFragment: HomeFragment? = null
    /**
     * Each tab fragment stays null until its tab is first selected, and the same instance is
     * reused afterwards, so a non-null field means that fragment was added to the container.
     */
    var classificationFragment: Fragment? = null
    var lanziFragment: CartFragment? = null
    var mineFragment: Fragment? = null
    var chiFragment: Fragment? = null
    private val LOGIN_CHANGE = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // A launching intent can choose the first tab; without the extra, home (0) is used, and it
        // takes effect only when setRadioGroup runs at the end of initNavigationBar.
        position = getIntent().getIntExtra("position", 0)
        /**
         * 个推sdk初始化
         */
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService::class.java)
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), IntentService::class.java)
        mainRadioGroup = findViewById(R.id.rg_mainNavigation)
        // After a recreation the fragment manager has already restored the tab fragments; they are
        // taken back here so the listener hides and shows them instead of adding new ones on top.
        for (fragment in supportFragmentManager.fragments) when (fragment) {
            is HomeFragment -> homeFragment = fragment
            is SecondCategoryNewFragment -> classificationFragment = fragment
            is CartFragment -> lanziFragment = fragment
            is ChiFragment -> chiFragment = fragment
            is MineFragment -> mineFragment = fragment
        }
        // This must come before any setRadioGroup call, because check() only displays a fragment
        // once the listener is installed.
        initNavigationBar()
        remind()
        getCartList()

    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    /**
     * 初始化底部导航栏，以并给每个导航器绑定点击事件
     */


    private fun initNavigationBar() {

        // Every tab change runs one transaction: hide all created fragments, add the selected one
        // on first use or show it otherwise, then commit; setting position here keeps a user tap
        // and a programmatic check in agreement.
        mainRadioGroup!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, i: Int) {
                val transaction = supportFragmentManager.beginTransaction()
                this@MainActivity.hideAllFragment(transaction)
                when (i) {
                    R.id.rb_home ->

                        if (homeFragment == null) {
                            position = 0
                            homeFragment = HomeFragment()
                            transaction.add(R.id.fl_mainContainer, homeFragment)
                        } else {
                            position = 0
                            transaction.show(homeFragment)
                        }

                    R.id.rb_classification ->

                        if (classificationFragment == null) {
                            position = 1
                            classificationFragment = SecondCategoryNewFragment()
                            transaction.add(R.id.fl_mainContainer, classificationFragment)
                        } else {
                            position = 1
                            transaction.show(classificationFragment)
                        }

                    R.id.chi_s_m ->
                        if (chiFragment == null) {
                            position = 3
                            chiFragment = ChiFragment()
                            transaction.add(R.id.fl_mainContainer, chiFragment)
                        } else {
                            position = 3
                            transaction.show(chiFragment)
                        }
                    R.id.rb_lanzi ->

                        if (lanziFragment == null) {
                            position = 2
                            lanziFragment = CartFragment()
                            transaction.add(R.id.fl_mainContainer, lanziFragment)
                        } else {
                            position = 2
                            transaction.show(lanziFragment)
                        }
                    R.id.rb_mine ->

                        if (mineFragment == null) {
                            position = 4
                            mineFragment = MineFragment()
                            transaction.add(R.id.fl_mainContainer, mineFragment)
                        } else {
                            position = 4
                            transaction.show(mineFragment)
                        }
                    else -> {
                        if (homeFragment == null) {
                            homeFragment = HomeFragment()
                            transaction.add(R.id.fl_mainContainer, homeFragment)
                        } else {
                            transaction.show(homeFragment)
                        }
                    }
                }
                // commitAllowingStateLoss does not throw if the activity state was already saved,
                // but a change committed that way can be lost when the activity is restored.
                transaction.commitAllowingStateLoss()
            }
        })
        // Checks the button for the starting position, which triggers the listener above and shows
        // the first fragment.
        setRadioGroup()
    }


    /**
     * Only fragments that exist are hidden; a null field means that fragment was never added.
     */
    fun hideAllFragment(transaction: FragmentTransaction) {
        if (homeFragment != null)
            transaction.hide(homeFragment)
        if (classificationFragment != null)
            transaction.hide(classificationFragment)
        if (chiFragment != null)
            transaction.hide(chiFragment)
        if (lanziFragment != null) transaction.hide(lanziFragment)
        if (mineFragment != null) transaction.hide(mineFragment)
    }

    /**
     * The tab is re-applied from the stored position, and this method does not read the new
     * intent's extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setRadioGroup()

    }

    /**
     * RadioGroup.check does nothing when the id is already checked, so if position is 2 and the
     * cart button is already checked, no transaction runs and only the badge refresh happens.
     */
    fun setRadioGroup() {

        getCartList()
        when (position) {
            0 -> mainRadioGroup!!.check(R.id.rb_home)
            1 -> mainRadioGroup!!.check(R.id.rb_classification)
            2 -> mainRadioGroup!!.check(R.id.rb_lanzi)
            3 -> mainRadioGroup!!.check(R.id.chi_s_m)
            else -> mainRadioGroup!!.check(R.id.rb_mine)
        }
    }

    /**
     * When the activity returns to view, the cart or home fragment reloads its data only if it is
     * the current tab and has already been created.
     */
    override fun onRestart() {
        super.onRestart()
        if (position == 2 && lanziFragment != null) {
            lanziFragment!!.lazyLoad()
            lanziFragment!!.initList()
        }
        if (position == 0 && homeFragment != null) {
            homeFragment!!.lazyLoad()

        }
        setRadioGroup()
    }

    private var exitTime: Long = 0
    private var isQuit = false
    /**
     * The first press sets isQuit and starts MyThread, and a second press before the thread clears
     * the flag ends the process.
     */
    override fun onBackPressed() {
        if (!isQuit) {
            isQuit = true
            val thread = MyThread()
            thread.start()
        } else {
            System.exit(0)
        }
    }

    /**
     * Sleeps two seconds, then resets isQuit in finally, so the flag is cleared even if the sleep
     * is interrupted.
     */
    inner class MyThread : Thread() {

        override fun run() {
            try {
                Thread.sleep(2000)// 2秒
            } catch (e: InterruptedException) {
                e.printStackTrace()
            } finally {
                isQuit = false
            }
        }
    }

    /**
     * Back-key presses go to exit() and return false without calling super, so the default back
     * handling does not run from here.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    fun exit() {
        // A press more than 2000 ms after the last toast shows the toast again and restarts the
        // window. Presses at t=0 and t=1500 ms exit, while presses at t=0 and t=2500 ms just show
        // the toast twice. Because exitTime starts at 0, the first press always shows the toast.
        if (System.currentTimeMillis() - exitTime > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次返回键退出" + getString(R.string.app_name), Toast.LENGTH_SHORT).show()
            exitTime = System.currentTimeMillis()
        } else {
            finish()
            System.exit(0)
        }
    }

    /**
     * The category id is written to SPUtil.CategoryId before setRadioGroup, so it is already
     * stored when the switch to tab 1 runs.
     */
    fun selectClassify(cateBean: AppHomeBean.CategoryBean) {
        position = 1
        SPUtil.CategoryId = cateBean.id
        if (homeFragment != null) supportFragmentManager.beginTransaction().show(homeFragment).commit()
        setRadioGroup()
    }

    /**
     * Same flow as selectClassify, but it takes the category id directly.
     */
    fun selectClassify2(id: Int) {
        position = 1
        SPUtil.CategoryId = id
        if (homeFragment != null) supportFragmentManager.beginTransaction().show(homeFragment).commit()
        setRadioGroup()
    }

    /**
     * Sets tab 2 and lets setRadioGroup check the cart button and refresh the badge.
     */
    fun selectCartify() {
        position = 2
        if (lanziFragment != null) supportFragmentManager.beginTransaction().show(lanziFragment).commit()
        setRadioGroup()
    }

    fun selectMain() {
        position = 0
        if (homeFragment != null) supportFragmentManager.beginTransaction().show(homeFragment).commit()
        setRadioGroup()
    }


    var cartBadge: BadgeView? = null
    var badgeButton: Button? = null

    /**
     * Attaches a badge to the message button, styles it and starts it hidden; getCartList later
     * shows it with the item count.
     */
    fun remind() {
        badgeButton = findViewById(R.id.btn_msg)
        cartBadge = BadgeView(this, badgeButton)
        cartBadge!!.setBadgePosition(2)
        cartBadge!!.setTextColor(Color.WHITE)
        cartBadge!!.setBadgeBackgroundColor(Color.RED)
        cartBadge!!.setTextSize(12f)
        cartBadge!!.setBadgeMargin(5)
        cartBadge!!.hide()
    }

    /**
     * Requests the cart for the stored user and sets the badge to the number of commodity entries
     * summed over all shops in the response.
     */
    fun getCartList() {
        var userId = SPUtil.getShareString("userId")
        // No request is made when the stored user id equals the empty string.
        if (userId == "") {
            return
        }
        val subscriber1 = CommonSubscriber<HttpResponse<CartListBean>>(object : SubscriberListener<HttpResponse<CartListBean>> {
            override fun onNext(o: HttpResponse<CartListBean>) {
                if (o.code == 1) {
                    if (o.data != null) {
                        var commodityCount = 0
                        // For example, shops holding 3 and 2 commodity entries give 5 on the
                        // badge.
                        for (shopping in o.data.shopping_cart_list) {
                            commodityCount += shopping.commodity_list.size
                        }
                        // The badge is hidden for a total of zero, for null data, or for any
                        // response code other than 1.
                        if (commodityCount > 0) {
                            cartBadge!!.show()
                            cartBadge!!.setText("" + commodityCount)
                        } else {
                            cartBadge!!.hide()
                        }
                    } else {
                        cartBadge!!.hide()
                    }
                } else {
                    cartBadge!!.hide()
                }
            }

            // Errors leave the badge in whatever state it already had.
            override fun onError(e: String, code: Int) {

            }
        })
        // The subscriber's onNext above receives the response and updates the badge.
        RetrofitMethod.getInstance().cartList(subscriber1, userId)
    }
}
