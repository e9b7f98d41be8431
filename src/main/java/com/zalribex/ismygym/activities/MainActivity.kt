/*
 * Runs the app's home screen. It fetches the menu sections and the banners from the server, drops
 * the sections that the signed-in user or the selected center cannot use, and shows what is left
 * in one RecyclerView whose layout comes from the center. Taps on sections and banners go through
 * sectionsClickListener, which maps each SectionType to the screen it opens. Push-notification
 * extras on the launching intent are reposted as notificationOpenMenuOption, which update()
 * receives and sends to openSectionByName, while /app-ej/ deep links open an exercise directly.
 * fillList rebuilds the shared items list from sections and banners under lock, and the adapter
 * must already exist for any section to appear.
 */
package com.zalribex.ismygym.activities

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zalribex.ismygym.R
import com.zalribex.ismygym.activities.base.ShopParentActivity
import com.zalribex.ismygym.adapter.SectionsAdapter
import com.zalribex.ismygym.application.MainApplication
import com.zalribex.ismygym.custom.AvatarDialog
import com.zalribex.ismygym.databinding.ActivityMainBinding
import com.zalribex.ismygym.dto.BannerDto
import com.zalribex.ismygym.dto.EmptyDto
import com.zalribex.ismygym.dto.SectionDto
import com.zalribex.ismygym.enums.SectionMenuType
import com.zalribex.ismygym.enums.SectionType
import com.zalribex.ismygym.partials.BannerView
import com.zalribex.ismygym.utils.AppUtils
import com.zalribex.ismygym.utils.PreferenceUtils
import com.zalribex.ismygymutils.extensions.setSafeClickListener
import com.zalribex.zs.dto.ZSRemoteDto
import com.zalribex.zs.utils.notifications.ZSNotification
import com.zalribex.zs.utils.notifications.ZSNotificationCenter

import java.util.Observable

import org.json.JSONObject

/**
 * Home activity that observes ZSNotificationCenter, with update() as its observer callback, and
 * owns the menu lists that the adapter renders.
 */
class MainActivity: MenuNotificationsParentActivity() {

    // Data Binding
    private lateinit var binding: ActivityMainBinding

    /**
     * Stays null when there is no selected center, because setupSectionsList returns early.
     * setFilteredSections then yields no sections at all.
     */
    private var sectionsAdapter: SectionsAdapter? = null

    // Listas
    private val items = mutableListOf<MainMenuItem>()
    /**
     * Raw menu from the server, filtered only by SectionType.isRecognizedSection.
     * openSectionByName searches this list, so it can reach a section that setFilteredSections
     * hides from the screen.
     */
    private val sections = mutableListOf<SectionDto>()
    private val banners = mutableListOf<BannerDto>()

    /**
     * Guards are checked in order. A section that needs authentication, tapped with no
     * authenticated user, ends here with a confirm dialog. A guest user on a section not enabled
     * for guests gets a message instead. Only after both guards does the tap open a screen.
     */
    private val sectionsClickListener =
        SectionsAdapter.SectionClickListener { section ->
            if (section.isOnlyAuthenticated
                && !MainApplication.getInstance().hayUsuarioAutenticado()
            ) {
                val title = AppUtils.getString("hace_falta_registro_titulo")
                val body = AppUtils.getString("hace_falta_registro_mensaje")
                AppUtils.showDialogConfirm(
                    title,
                    body,
                    AppUtils.getString("aceptar"),
                    AppUtils.getString("cancelar"),
                    { _, _ ->
                        val bundle = Bundle()
                        // Accepting the dialog sends the user to WelcomeActivity with this flag
                        // set. Cancelling does nothing.
                        bundle.putBoolean("extraChangingNumber", true)
                        openIntent(WelcomeActivity::class.java, bundle)
                    },
                    null
                )
                return@SectionClickListener
            }
            if (isAuthenticated && !section.isEnabledForGuests && authenticatedUser.isGuest) {
                showDialogMessage(AppUtils.getString("seccion_no_disponible_invitados"))
                return@SectionClickListener
            }

            // Captured once so the PROFILE and MY_ROUTINE branches test the same user object they
            // read from.
            val user = authenticatedUser
            val bundle = Bundle()
            // Every branch that passes bundle shows the section's server name as its title. CENTER
            // and MANAGER open without it.
            bundle.putString("extraScreenTitle", section.name)

            when (section.sectionType) {
                // Opened without the bundle, so CenterActivity gets no extraScreenTitle.
                SectionType.CENTER -> openIntent(CenterActivity::class.java)
                SectionType.ACTIVITIES -> openIntent(
                    ActivitiesListActivity::class.java,
                    bundle
                )
                SectionType.WHAT_NEXT -> openIntent(WhatNextActivity::class.java, bundle)
                SectionType.SCHEDULES -> openIntent(RoomsListActivity::class.java, bundle)
                SectionType.RESERVATIONS -> openIntent(
                    ReservationsRoomsActivitiesListActivity::class.java,
                    bundle
                )
                SectionType.NEWS -> openIntent(NewsListActivity::class.java, bundle)
                SectionType.EVENTS -> openIntent(EventsListActivity::class.java, bundle)
                SectionType.SUGGESTIONS -> openIntent(SuggestionActivity::class.java, bundle)
                SectionType.SETTINGS -> openIntent(SettingsActivity::class.java, bundle)
                SectionType.PROMOTIONS -> openIntent(PromotionsListActivity::class.java, bundle)
                SectionType.EXERCISES -> openIntent(ExercisesListActivity::class.java, bundle)
                SectionType.ROUTINES -> openIntent(RoutineCategoriesListActivity::class.java, bundle)
                SectionType.MY_RESERVATIONS -> openIntent(
                    MyReservationsActivity::class.java,
                    bundle
                )
                SectionType.FEES -> openIntent(FeesActivity::class.java, bundle)
                SectionType.FRIEND_PROGRAM -> openIntent(FriendProgramActivity::class.java, bundle)
                SectionType.AUTOREGISTER -> openIntent(AutoRegisterActivity::class.java, bundle)
                SectionType.SHOP -> openIntent(ShopCategoriesListActivity::class.java, bundle)
                SectionType.WEIGHTS -> openIntent(WeightListActivity::class.java, bundle)
                SectionType.NUTRITION -> openIntent(MealsListActivity::class.java, bundle)
                SectionType.AGENDA -> openIntent(AgendaListActivity::class.java, bundle)
                // Goes through openManagerOrLoginActivity instead of openIntent. openSectionByName
                // may set ManagerActivity.retUrl just before this runs.
                SectionType.MANAGER -> openManagerOrLoginActivity()
                SectionType.DOCUMENTS -> openIntent(
                    DownloadableDocumentsCategoriesActivity::class.java,
                    bundle
                )
                SectionType.VIDEOS -> openIntent(VideoCategoriesActivities::class.java, bundle)
                SectionType.GRUPOS -> openIntent(GroupsActivity::class.java, bundle)
                SectionType.ACCESSCONTROL -> openIntent(
                    ManagerAccessControlConfigActivity::class.java,
                    bundle
                )
                SectionType.INCIDENTS -> openIntent(NewIncidentActivity::class.java, bundle)
                SectionType.CHALLENGE -> openIntent(ChallengeActivity::class.java, bundle)
                // FORM and POLL open the same list screen; only extraIsForm tells them apart.
                SectionType.FORM -> {
                    bundle.putBoolean("extraIsForm", true)
                    openIntent(FormsListActivity::class.java, bundle)
                }
                SectionType.POLL -> {
                    bundle.putBoolean("extraIsForm", false)
                    openIntent(FormsListActivity::class.java, bundle)
                }
                SectionType.FAQ -> openIntent(FAQListActivity::class.java, bundle)
                SectionType.GALLERY -> openIntent(ImagesGalleriesListActivity::class.java, bundle)
                SectionType.BONDS -> openIntent(PassesListActivity::class.java, bundle)
                SectionType.MY_FEES -> openIntent(CuotaActivity::class.java, bundle)
                // PROFILE replaces the server title with the localized one. With no user the tap
                // does nothing, and setFilteredSections already hides this section in that case.
                SectionType.PROFILE -> {
                    if (user != null) {
                        bundle.putString("extraScreenTitle", AppUtils.getString("mi_perfil"))
                        bundle.putBoolean("checkOwnProfile", true)
                        openIntent(SeeUserDataActivity::class.java, bundle)
                    }
                }
                SectionType.MY_DOCUMENTS -> openIntent(DocumentsListActivity::class.java, bundle)
                SectionType.PENDING_PAYMENTS -> openIntent(
                    PendingPaymentActivity::class.java,
                    bundle
                )
                SectionType.MY_ROUTINE -> {
                    if (user != null && user.routine != null) {
                        // The routine id is a Long, even though the key name suggests a String.
                        // Without a routine the tap does nothing.
                        bundle.putLong("extraRoutineString", user.routine!!.routineId)
                        openIntent(RoutineDetailActivity::class.java, bundle)
                    }
                }
                SectionType.MY_DIET -> openIntent(DietActivity::class.java, bundle)
                SectionType.MY_INVITATIONS -> openIntent(InvitationsActivity::class.java, bundle)
                else -> {
                    // Any type not matched above is handled only if it is an external link.
                    // Otherwise the tap is ignored.
                    if (section.isExternalLink == true) {
                        if (section.isExternalBrowser == true) {
                            openExternalLink(section.link)
                        } else {
                            // This new bundle shadows the outer one, so the web screen receives
                            // only the link and title keys, not extraScreenTitle.
                            val bundle = Bundle()
                            bundle.putString("extraWebLink", section.link)
                            bundle.putString("extraWebTitle", section.name)
                            openIntent(WebLinkActivity::class.java, bundle)
                        }
                    }
                }
            }
        }
    /**
     * Serializes rebuilds of items in fillList. The banner callback calls fillList directly, while
     * the menu callback goes through runOnUiThread.
     */
    private val lock = Any()
    /**
     * Thanks to short-circuiting, openSectionByName runs only when the link names a known type,
     * and it opens the section as a side effect. For example, a link naming a type that is present
     * in sections opens that section and returns true, so the web view is skipped. A known type
     * missing from the menu returns false and falls through to the web view. An empty,
     * non-external link does nothing.
     */
    private val bannersClickListener =
        BannerView.BannerClickListener { banner ->
            if (banner.isExternalLink == true) {
                openExternalLink(banner.link)
            } else if (!TextUtils.isEmpty(banner.link)
                && (SectionType.fromTitle(banner.link) == SectionType.OTHER || !openSectionByName(banner.link))) {
                // a link naming a section of the menu opens that section; any other opens in the web view
                val bundle = Bundle()
                bundle.putString(
                    "extraScreenTitle",
                    AppUtils.getString("enlace_externo")
                )
                bundle.putString("extraWebLink", banner.link)
                bundle.putString("extraWebTitle", banner.title)
                openIntent(WebLinkActivity::class.java, bundle)
            }
        }

    /**
     * setupSectionsList must run before requestSections, because setFilteredSections returns
     * nothing while sectionsAdapter is null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Inflar con Data Binding
        binding = ActivityMainBinding.inflate(LayoutInflater.from(this))
        setContentView(binding.getRoot())

        setupSectionsList()
        requestSections()

        if (banners.isEmpty()) {
            requestBanners()
        }
        ShopParentActivity.clearProducts()

        // These observers live from onCreate to onDestroy, so they also fire while the activity is
        // in the background. The no-internet observer is the exception: it is tied to onResume and
        // onPause.
        ZSNotificationCenter.getInstance().addObserver("notificationUserLoggedOut", this)
        ZSNotificationCenter.getInstance().addObserver("notificationUserLoggedIn", this)
        ZSNotificationCenter.getInstance().addObserver("notificationMustSignDocuments", this)
        ZSNotificationCenter.getInstance().addObserver("notificationOpenMenuOption", this)
        ZSNotificationCenter.getInstance().addObserver("notificationMustAcceptConditions", this)
        ZSNotificationCenter.getInstance().addObserver("notificationMustPay", this)
        ZSNotificationCenter.getInstance().addObserver("notificationMustFillForm", this)
        ZSNotificationCenter.getInstance().addObserver("notificationMustFillPoll", this)
        ZSNotificationCenter.getInstance().addObserver("NOTIFICATION_MUST_UPDATE_PROFILE", this)

        // The loading indicator shown here can overlap the one from requestBanners, since both
        // requests start without waiting for each other.
        requestNotifications()

        requestNotificationPermissionIfNeeded()
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Handles the new intent's extras and data directly. The intent passed in is the one
     * inspected, not getIntent().
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        checkFromNotification(intent)
        checkDeepLinkPath(intent)
    }

    override fun onResume() {
        super.onResume()

        // Registered only while resumed, so a lost connection opens the no-internet screen only
        // when this activity is in the foreground.
        ZSNotificationCenter.getInstance().addObserver("notificationNoInternetConnection", this)

        // Refreshed on every resume so that a login, logout or granted permission shows up on
        // return from another screen.
        setupHeader()
        setupPermissionView()
        setupWhatsappButton()
    }

    override fun onPause() {
        super.onPause()

        ZSNotificationCenter.getInstance().removeObserver("notificationNoInternetConnection", this)
    }

    override fun update(observable: Observable, data: Any) {
        super.update(observable, data)
        // Assumes every posted data object is a ZSNotification; a notification with a null name is
        // ignored.
        val notification = data as ZSNotification
        notification.notification?.let {
            when (it) {
                "notificationUserLoggedIn", "notificationUserLoggedOut" -> {
                    // The cache is cleared first so requestSections fetches again instead of just
                    // refilling with the old user's menu. The refetch also reruns
                    // setFilteredSections for the new user.
                    sections.clear()
                    requestSections()
                }
                "notificationMustSignDocuments" -> {
                    openReadConditions(notification.params as? String)
                }
                "notificationMustFillForm" -> {
                    openForms(true, notification.params as? String)
                }
                "notificationMustFillPoll" -> {
                    openPolls(true, notification.params as? String)
                }
                "notificationOpenMenuOption" -> {
                    // A missing parameter leaves the notification unhandled. The parameter may be
                    // a String or a map, which openSectionByName unpacks.
                    val option = notification.params ?: return
                    openSectionByName(option)
                }
                "notificationMustAcceptConditions" -> {
                    openConditions(notification.params as? String)
                }
                "notificationMustPay" -> {
                    openPendingPayments(true, notification.params as? String)
                }
                "notificationNoInternetConnection" -> {
                    openNoInternetConnection()
                }
                "NOTIFICATION_MUST_UPDATE_PROFILE" -> {
                    if (isAuthenticated) {
                        openMyProfile()
                    }
                }
            }
        }
    }

    /**
     * The action bar shows the center's logo instead of a title. The no-argument showNavBarLogo is
     * the fallback when there is no center, no logo URL, or the download fails.
     */
    override fun setupActionBar(titleKey: String) {
        // Ocultar el botón de navegación
        hideBackButton()
        
        val dto = PreferenceUtils.getSelectedCenter()
        if (dto != null && !TextUtils.isEmpty(dto.logoUrl)) {
            Glide.with(this).asBitmap()
                .load(dto.logoUrl)
                .into(object : SimpleTarget<Bitmap?>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap?>?) {
                        showNavBarLogo(resource)
                    }
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        showNavBarLogo()
                    }
                })
        } else {
            showNavBarLogo()
        }
    }

    override fun getActionBarTitle(): String {
        return ""
    }

    /**
     * Removes exactly the nine observers added in onCreate. The no-internet observer was already
     * removed in onPause.
     */
    override fun onDestroy() {
        ZSNotificationCenter.getInstance().removeObserver("notificationUserLoggedOut", this)
        ZSNotificationCenter.getInstance().removeObserver("notificationUserLoggedIn", this)
        ZSNotificationCenter.getInstance().removeObserver("notificationMustSignDocuments", this)
        ZSNotificationCenter.getInstance().removeObserver("notificationOpenMenuOption", this)
        ZSNotificationCenter.getInstance().removeObserver("notificationMustAcceptConditions", this)
        ZSNotificationCenter.getInstance().removeObserver("notificationMustPay", this)
        ZSNotificationCenter.getInstance().removeObserver("notificationMustFillForm", this)
        ZSNotificationCenter.getInstance().removeObserver("notificationMustFillPoll", this)
        ZSNotificationCenter.getInstance().removeObserver("NOTIFICATION_MUST_UPDATE_PROFILE", this)
        super.onDestroy()
    }

    private fun openReadConditions(message: String?) {
        val bundle = Bundle()
        bundle.putString("extraSignDocumentBlockedMessage", message)
        openIntent(ReadSignablePDFActivity::class.java, bundle)
    }

    /**
     * The click handler is attached even when the button is hidden, so it always opens the chat
     * with the number read on the latest resume.
     */
    private fun setupWhatsappButton() {
        // With no center selected there is no number, so the button is hidden.
        val center = PreferenceUtils.getSelectedCenter()
        val whatsapp = center?.whatsapp ?: ""
        val button = aq.id(R.id.btnWhatsapp).clicked {
            openWhatsAppChat(whatsapp)
        }.view as FloatingActionButton
        if (!TextUtils.isEmpty(whatsapp)) {
            button.show()
        } else {
            button.hide()
        }
    }

    /**
     * Runs on each resume. With no user, the header is hidden and nothing else is set up, so stale
     * listeners from a previous user stay on the hidden views.
     */
    private fun setupHeader() {
        val user = authenticatedUser
        val header = findViewById<LinearLayout>(R.id.mainMenuHeader)
        header.isVisible = user != null
        if (user == null) {
            return
        }
        val imageAvatar = findViewById<ImageView>(R.id.imageAvatar)
        val imageQR = findViewById<ImageView>(R.id.imageViewQR)
        aq.id(R.id.textWelcome).text(AppUtils.getString("bienvenido"))
        aq.id(R.id.textName).text(user.name)
        val options = RequestOptions()
            .placeholder(R.drawable.person_placeholder)
        Glide.with(this)
            .load(user.avatarUrl)
            .apply(options)
            .into(imageAvatar)
        // Tapping the header opens settings, while tapping the avatar opens the enlarged avatar
        // dialog. The avatar's own listener takes the tap before the header's.
        header.setOnClickListener {
            val bundle = Bundle()
            bundle.putString("extraScreenTitle", AppUtils.getString("configuracion"))
            openIntent(SettingsActivity::class.java, bundle)
        }
        imageAvatar.setOnClickListener {
            // The dialog is shown before its URL and name are set. The values are read from the
            // user captured when the header was last set up.
            val avatarDialog = AvatarDialog(this)
            avatarDialog.show()
            avatarDialog.setAvatarUrl(user.avatarUrl)
            avatarDialog.setUserName(user.name)
        }
        setupQRCodeImageView(imageQR, resources.getDrawable(R.drawable.circle_background30))
    }

    /**
     * The notice is visible exactly when isRequiredNotificationPermission returns true. Because it
     * is rechecked on resume, coming back from the app settings hides it once the permission is
     * granted.
     */
    private fun setupPermissionView() {
        val permissionNotGranted = isRequiredNotificationPermission()
        val messageLayout = binding.viewMessageNotificationPermission.root
        messageLayout.isVisible = permissionNotGranted
        if (permissionNotGranted) {
            binding.viewMessageNotificationPermission.labelMessagePermission.text = AppUtils.getString("mensaje_permiso_notificaciones_no_aceptado")
            binding.viewMessageNotificationPermission.root.setSafeClickListener {
                openAppSettings()
            }
        }
    }

    /**
     * Accepts either a type name or a map with "tipo" and optional "url-manager". A map must hold
     * "tipo", and any other option must be a String, or the cast and !! throw. It returns false
     * when no loaded section has that type, for example before the menu has arrived.
     */
    private fun openSectionByName(option: Any): Boolean {
        val dict = option as? Map<String, String>
        var urlManager: String? = null
        val tipo = if (dict != null) {
            urlManager = dict["url-manager"]
            dict["tipo"]
        } else {
            option as String
        }
        val type = SectionType.fromTitle(tipo!!)
        val section = sections.find { it.sectionType == type }
        return if (section != null) {
            // The manager URL is stored before the click handler runs, so
            // openManagerOrLoginActivity can read it.
            if (section.sectionType == SectionType.MANAGER && urlManager != null) {
                ManagerActivity.retUrl = urlManager
            }
            sectionsClickListener.onSectionClick(section)
            true
        } else {
            false
        }
    }

    /**
     * Both GRID and LIST use a two-span grid. In GRID, normal items take one span, while CHALLENGE
     * items and banners take both. In LIST, every item takes both spans, which gives one column.
     * For example, GRID items A, B, CHALLENGE, C and a banner lay out as rows A|B, CHALLENGE, C
     * alone, then the banner. Any other layout uses a plain vertical list.
     */
    private fun setupSectionsList() {
        val center = selectedCenter ?: return
        val layoutType = center.menuLayout
        sectionsAdapter = SectionsAdapter(
            items,
            layoutType,
            sectionsClickListener,
            bannersClickListener
        )
        val ctx = this
        val recyclerView = findViewById<RecyclerView>(R.id.sectionsRecyclerView).apply {
            isNestedScrollingEnabled = false
        }
        when (center.menuLayout) {
            SectionMenuType.GRID, SectionMenuType.LIST -> {
                val layoutManager = GridLayoutManager(ctx, 2).also {
                    recyclerView.layoutManager = it
                }
                val drawable = ContextCompat.getDrawable(
                    ctx,
                    R.drawable.sections_divider
                )!!
                val divider = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(drawable)
                }
                recyclerView.addItemDecoration(divider)
                // The horizontal divider is added only in the grid case; it separates the
                // side-by-side cells.
                DividerItemDecoration(ctx, DividerItemDecoration.HORIZONTAL).apply {
                    setDrawable(drawable)
                }.also {
                    recyclerView.addItemDecoration(it)
                }
                layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Reads the same items list the adapter renders, so items must not change
                        // between the adapter's notification and layout.
                        return when (val item = items[position]) {
                            is MainMenuItem.BannerItem -> 2
                            is MainMenuItem.NormalItem -> when (center.menuLayout) {
                                SectionMenuType.GRID -> when (item.section.sectionType) {
                                    SectionType.CHALLENGE -> 2
                                    else -> 1
                                }
                                else -> 2
                            }
                        }
                    }
                }
            }
            else -> {
                val drawable = ContextCompat.getDrawable(
                    ctx,
                    R.drawable.sections_divider
                )!!
                val divider = DividerItemDecoration(ctx, DividerItemDecoration.VERTICAL).apply {
                    setDrawable(drawable)
                }
                LinearLayoutManager(ctx).also {
                    recyclerView.layoutManager = it
                    recyclerView.addItemDecoration(divider)
                }
            }
        }
        recyclerView.itemAnimator = DefaultItemAnimator()
        recyclerView.adapter = sectionsAdapter
        // Items may be empty here. The real content arrives later through fillList.
        sectionsAdapter!!.notifyDataSetChanged()
    }

    /**
     * Keeps the local copy when it is not empty. After a login or logout, update() clears it first
     * to force a fresh fetch. Only the network path passes true to fillList, so the intent is
     * checked only once a fresh menu exists.
     */
    private fun requestSections() {
        if (sections.size > 0) {
            fillList()
        } else {
            showLoading()
            EmptyDto().getAndCache("config/menu", SectionDto::class.java, object : ZSRemoteDto.RemoteDtoResponseListener {
                override fun remoteDtoServerFinish(
                    data: MutableList<*>,
                    responseCode: Int,
                    responseInfo: String,
                    endpoint: String,
                    resultJson: JSONObject
                ) {
                    hideLoading()
                    sections.clear()
                    // Drops entries that are not SectionDto or that isRecognizedSection rejects,
                    // before they reach the filter or the click handler.
                    val filtered = data.filterIsInstance<SectionDto>().filter(
                        SectionType::isRecognizedSection
                    )
                    sections.addAll(filtered)
                    runOnUiThread {
                        fillList(true)
                    }
                }

                override fun remoteDtoServerError(
                    endpoint: String,
                    responseCode: Int,
                    responseInfo: String
                ) {
                    // On error, sections stays empty and the notification and deep-link checks are
                    // not run.
                    hideLoading()
                    showDismissableInfoDialog(responseInfo)
                }
            })
        }
    }

    /**
     * Items are rebuilt as the visible sections followed by all banners. For example, 3 visible
     * sections and 2 banners give N, N, N, B, B. When checkFromNotifications is true, the
     * launching intent is handled only after the menu exists, so openSectionByName can find the
     * target section.
     */
    private fun fillList(checkFromNotifications: Boolean = false) {
        synchronized(lock) {
            items.clear()
            val sectionEntries = setFilteredSections().map { MainMenuItem.NormalItem(it) }
            val bannerEntries = banners.map { MainMenuItem.BannerItem(it) }
            items.addAll(sectionEntries)
            items.addAll(bannerEntries)
            sectionsAdapter?.notifyDataSetChanged()
            if (checkFromNotifications) {
                checkFromNotification(intent)
                checkDeepLinkPath(intent)
            }
        }
    }

    /**
     * Keeps server order and hides a section when its rule fails. PROFILE needs a user, and SHOP
     * needs an active shop on the center. BONDS is hidden with no user, or when the user has no
     * assigned passes and no center offers any purchasable bonds. A user without passes and
     * purchasableBonds 0 hides it, while 3 shows it.
     */
    private fun setFilteredSections(): List<SectionDto> {
        val list = mutableListOf<SectionDto>()
        val user = authenticatedUser
        val center = selectedCenter
        if (sectionsAdapter != null) {
            for (section in sections) {
                val type = section.sectionType
                val shouldFilter = (type == SectionType.PROFILE && user == null
                        || type == SectionType.SHOP && (center == null || !center.isShopActive)
                        || type == SectionType.MY_FEES && (user == null || !user.activeCuota)
                        || type == SectionType.PENDING_PAYMENTS && (user == null || user.pendingPaymentList.isNullOrEmpty())
                        || type == SectionType.BONDS && (user == null || !user.isAssignedPasses && (center == null || center.purchasableBonds <= 0))
                        || type == SectionType.MY_DOCUMENTS && (user == null || user.documentsAmount == 0)
                        || type == SectionType.MY_ROUTINE && (user == null || user.routine == null)
                        )
                if (!shouldFilter) {
                    list.add(section)
                }
            }
        }
        return list
    }

    /**
     * Replaces the whole banner list on success and refills without checking the intent. On error
     * the existing banners are kept.
     */
    private fun requestBanners() {
        showLoading()
        EmptyDto().getAndCache("banner/list", BannerDto::class.java, object : ZSRemoteDto.RemoteDtoResponseListener {
            override fun remoteDtoServerFinish(
                data: MutableList<*>,
                responseCode: Int,
                responseInfo: String,
                endpoint: String,
                resultJson: JSONObject
            ) {
                hideLoading()
                val list = data.filterIsInstance<BannerDto>()
                banners.clear()
                banners.addAll(list)
                fillList()
            }

            override fun remoteDtoServerError(
                endpoint: String,
                responseCode: Int,
                responseInfo: String
            ) {
                hideLoading()
                showDismissableInfoDialog(responseInfo)
            }
        })
    }

    /**
     * The extras are handled once, then cleared. The early returns for missing extras or type, and
     * the masked-flag check, leave them in place. A "grupos" type cancels the system notification
     * whose id is carried in "notification-group-id". Types other than the two special cases are
     * posted as notificationOpenMenuOption, which update() routes to openSectionByName.
     */
    private fun checkFromNotification(intent: Intent) {
        val bundle = intent.extras ?: return
        val type = bundle.getString("tipo", null) ?: return
        val typeManager = bundle.getString("url-manager", null)
        val fromHistory = 0x00100000 == intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        if (fromHistory) return
        // The flag is compared as text, ignoring case, so "TRUE" also counts. A missing value
        // counts as false.
        val customNotification = bundle.getString("es-personalizada", "false").equals("true", ignoreCase = true)
        if (type == "grupos") {
            bundle.getString("notification-group-id", null)?.let {
                NotificationManagerCompat.from(this).cancel(it.toInt())
            }
            openIntent(GroupsActivity::class.java)
        } else if (type == "" || type == "personalizada") {
            if (!customNotification) {
                openMenu() // Fallback para notificaciones sin menú
            } else {
                showDialogMessage(
                    bundle.getString("message-title", ""),
                    bundle.getString("message", "")
                )
            }
        } else {
            var option: Any? = null
            // With a manager URL, the type travels in a map so openSectionByName can store the URL
            // in ManagerActivity.retUrl.
            if (typeManager != null) {
                option = mapOf(
                    "tipo" to type,
                    "url-manager" to typeManager
                )
            } else {
                type?.let { option = it }
            }
            ZSNotificationCenter.getInstance().postNotification("notificationOpenMenuOption", option!!)
        }
        // Replacing the extras stops a later fillList(true) or a repeated call from acting on the
        // same notification twice.
        intent.replaceExtras(Bundle())
    }

    /**
     * Regex.matches needs the whole path to match. "/app-ej/abc123" splits into "", "app-ej",
     * "abc123", and its last segment becomes the hash, while "/app-ej/abc/" does not match.
     * Clearing the data afterwards keeps it from reopening the exercise.
     */
    private fun checkDeepLinkPath(intent: Intent) {
        val uri = intent.data ?: return
        val path = uri.path ?: return

        // Evitar procesar si viene del historial reciente
        val restrictedIntentFlags = 0x00100000
        val fromHistory = restrictedIntentFlags == intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
        if (fromHistory) return

        // /app-ej/HASH
        val regex = Regex("\\/app-ej\\/[a-zA-Z0-9]+")
        
        if (regex.matches(path)) {
            val segments = path.split("/")
            val hash = segments.lastOrNull() ?: return
            
            val bundle = Bundle()
            bundle.putString("EXTRA_EXERCISE_HASH", hash)
            openIntent(ExerciseDetailActivity::class.java, bundle)
            
            // Limpiar data para no reabrir
            intent.data = null
        }
    }

    private fun openPendingPayments(paymentBlocked: Boolean, message: String?) {
        val bundle = Bundle()
        bundle.putBoolean("extraPaymentBlocked", paymentBlocked)
        bundle.putString("extraPaymentBlockedMessage", message)
        openIntent(PendingPaymentActivity::class.java, bundle)
    }

    /**
     * Opens the same screen with the same extras as the PROFILE branch of sectionsClickListener,
     * but skips its null-user check. update() only calls it when isAuthenticated.
     */
    private fun openMyProfile() {
        val bundle = Bundle()
        bundle.putString("extraScreenTitle", AppUtils.getString("mi_perfil"))
        bundle.putBoolean("checkOwnProfile", true)
        openIntent(SeeUserDataActivity::class.java, bundle)
    }

    /**
     * Being sealed lets the span lookup's when cover both kinds of row without an else branch.
     */
    sealed class MainMenuItem {
        data class NormalItem(val section: SectionDto) : MainMenuItem()
        data class BannerItem(val banner: BannerDto) : MainMenuItem()
    }
}
