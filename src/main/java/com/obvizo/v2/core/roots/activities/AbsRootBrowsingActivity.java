/*
 * Base activity for root browsing screens. It builds the shared layout, opens the first section,
 * and keeps the menu's open or closed state in one flag that showMenu, hideMenu, toggleMenu and
 * back handling all consult. Subclasses supply the browsing mode, the initial navigation depth and
 * the menu view, and they call initUI once that view exists, because initUI uses getRootMenuView.
 * Requests coming from intent extras, element ids, section ids or indicator clicks are resolved
 * through ElementsFactoryManager, and the link type decides between switchMenuEntry,
 * switchSwipeCategorieEntry and GBLinkNavigationController. A broadcast helper is registered in
 * onResume and unregistered in onStop.
 */
package com.obvizo.v2.core.roots.activities;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.activities.RootActivity;
import com.obvizo.v2.core.common.fragments.NotFoundFragment;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.links.GBLinkNavigationController;
import com.obvizo.v2.core.data.models.GBLinkNavigation;
import com.obvizo.v2.core.roots.BrowsingMenuControllerHelper;
import com.obvizo.v2.core.roots.BrowsingSettings;
import com.obvizo.v2.core.roots.elements.ElementsFactoryManager;
import com.obvizo.v2.core.roots.elements.GBBaseBrowsingElementItem;
import com.obvizo.v2.core.roots.indicators.GBBaseBrowsingElementIndicator;
import com.obvizo.v2.core.roots.views.AbsRootMenuView;
import com.obvizo.v2.data.Settings;
import com.obvizo.windfinder.R;

/**
 * RootMenuView is the concrete menu view type, so subclasses return their own view class from
 * getRootMenuView without casts.
 */
public abstract class AbsRootBrowsingActivity<RootMenuView extends AbsRootMenuView> extends RootActivity implements GBBaseBrowsingElementIndicator.OnElementIndicatorClickListener {

    protected ViewGroup mMenuContainer;
    protected ViewGroup mRootContainer;

    private BrowsingMenuControllerHelper browsingMenuControllerHelper;

    private static final String TAG = AbsRootBrowsingActivity.class.getSimpleName();

    /**
     * This is the logical menu state. showMenu and hideMenu act, and return true, only when it
     * actually changes, which lets subclasses react to real transitions only.
     */
    private boolean isMenuOpened = false;
    /**
     * showMenu clears this flag. A deferred layout listener that fires after the menu was opened
     * some other way then does nothing.
     */
    private boolean openMenuOnStart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init
        ElementsFactoryManager.getInstance().resetElements(getBrowsingModeType());
        // Set root view
        setContentView(R.layout.browsing_root_base_activity);
        // mContent is inherited from RootActivity. A subclass that calls setContentView again has
        // to look these views up again, as the swipe variant does.
        mContent = (ViewGroup) findViewById(R.id.root_activity_content);
        mMenuContainer = (ViewGroup) findViewById(R.id.root_menu_activity_container);
        mRootContainer = (ViewGroup) findViewById(R.id.root_container);

        if (browsingMenuControllerHelper == null)
            browsingMenuControllerHelper = new BrowsingMenuControllerHelper();

        // This runs inside super.onCreate for subclasses, so getInitialNavigationDepth must not
        // depend on anything their own onCreate body sets up.
        GBApplication.initNavigationDepth(getInitialNavigationDepth());
    }

    protected void initUI() {
        // A missing container is only logged, and initialization continues regardless.
        if (mMenuContainer == null || mContent == null) {
            GBLog.e(TAG, "Not able to correctly initialize UI because mMenuContainer or mContent are not initialized");
        }

        // init
        getRootMenuView().initMenuUI(this);

        //Open section
        openFirstSection();

        // Open menu on start if enabled
        openMenuOnStart = BrowsingSettings.getGBSettingsRootBrowsingStartopen(getBrowsingModeType());
        // A sectionId extra means a specific page was requested, so the menu stays closed even
        // when start-open is configured.
        if (Utils.isStringValid(getIntent().getStringExtra("sectionId"))) {
            //Intent contains section id, just display it
            openMenuOnStart = false;
        }

        if (openMenuOnStart) {
            // With the blur effect, opening is deferred to a global layout pass of mContent
            // instead of happening immediately.
            if (BrowsingSettings.getGBSettingsRootBrowsingBackgroundeffect(getBrowsingModeType()) == BrowsingSettings.BrowsingBgEffectType.BLUR) {
                final ViewTreeObserver vtObserverContent = mContent.getViewTreeObserver();
                vtObserverContent.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // If the menu was already opened some other way, openMenuOnStart is false
                        // and this callback does nothing. The listener is removed only after it
                        // has opened the menu itself.
                        if (openMenuOnStart) {
                            showMenu();
                            // Calling removeOnGlobalLayoutListener on an observer that is no
                            // longer alive throws IllegalStateException, so aliveness is checked
                            // first.
                            if (vtObserverContent.isAlive()) {
                                vtObserverContent.removeOnGlobalLayoutListener(this);
                            }
                        }
                    }
                });
            } else {
                showMenu();
            }
        }
    }


    public void refreshMenuElementsUI() {
        getRootMenuView().refreshUIElements();
    }

    /**
     * Returns true only on a change from closed to open. UI elements are refreshed before the menu
     * view is told to show.
     */
    public boolean showMenu() {
        boolean opened = false;
        if (!isMenuOpened) {
            getRootMenuView().refreshUIElements();
            getRootMenuView().onShowMenu();
            isMenuOpened = true;
            openMenuOnStart = false;
            opened = true;
        }

        return opened;
    }

    /**
     * Changes only the flag, without notifying the menu view as showMenu and hideMenu do.
     */
    public void setMenuOpened(boolean menuOpened) {
        isMenuOpened = menuOpened;
    }

    public boolean hideMenu() {
        boolean closed = false;
        if (isMenuOpened) {
            getRootMenuView().onHiddingMenu();
            isMenuOpened = false;
            closed = true;
        }
        return closed;
    }

    public void toggleMenu() {
        if (isMenuOpened) {
            hideMenu();
        } else {
            showMenu();
        }

    }

    /**
     * The section comes from the sectionId extra when that is valid, otherwise from settings. The
     * category index always comes from settings.
     */
    public void openFirstSection() {
        // récuperer l'intent. ET voir si il existe un sectionId, dans ce cas simplement afficher une page
        String sectionId = getIntent().getStringExtra("sectionId");

        // Check not valid id
        if (!Utils.isStringValid(sectionId)) {
            sectionId = BrowsingSettings.getRootFirstSectionSectionId();
        }

        String categoryIndex = BrowsingSettings.getRootFirstSectionCategoryIndex();

        // When no navigation can be built, NotFoundFragment is shown for the requested id instead.
        GBLinkNavigation linkNavigation = GBLinkNavigationController.generateSectionLinkNavigation(sectionId, categoryIndex);
        if (linkNavigation != null) {
            // Adjust selected element
            GBBaseBrowsingElementItem elementItem = ElementsFactoryManager.getInstance().findElementBySectionId(getBrowsingModeType(), linkNavigation.getSectionid());
            if (elementItem != null) {
                // Select element indicator in menu
                getRootMenuView().selectElementIndicator(elementItem.getElementId());
            }

            // Section and chat-message links open as a menu entry, and category links open a swipe
            // category. Other link types are ignored here.
            switch (linkNavigation.getType()) {
                case GBLINK_TYPE_SECTION:
                case GBLINK_TYPE_SCREEN_CHATMESSAGES:
                    switchMenuEntry(linkNavigation.getSectionid());
                    break;
                case GBLINK_TYPE_CATEGORY:
                    // Integer.parseInt throws NumberFormatException unless the index is a decimal
                    // integer. For example, "2" selects category 2, while null or "" throws.
                    switchSwipeCategorieEntry(linkNavigation.getSectionid(), Integer.parseInt(linkNavigation.getCategoryIndex()));
                    break;
                default:
                    break;
            }
        } else {
            openFragment(sectionId, new NotFoundFragment(sectionId), false);
        }
    }

    public void openElementByElementId(String elementId) {
        if (Utils.isStringNonNull(elementId)) {
            // A null lookup result is allowed, because openElementItem ignores null.
            openElementItem(ElementsFactoryManager.getInstance().findElementByElementId(getBrowsingModeType(), elementId));
        }
    }

    public void openSectionId(String sectionId) {
        if (Utils.isStringNonNull(sectionId)) {
            // A section that has a menu element goes through openElementItem, which selects its
            // indicator and runs postOpenElementItem. Any other section opens directly without
            // touching the menu.
            GBBaseBrowsingElementItem elementItem = ElementsFactoryManager.getInstance().findElementBySectionId(getBrowsingModeType(), sectionId);
            if (elementItem != null) {
                openElementItem(elementItem);
            } else {
                switchMenuEntry(sectionId);
            }
        }
    }

    protected void openElementItem(GBBaseBrowsingElementItem gbBaseBrowsingElementItem) {
        if (gbBaseBrowsingElementItem != null) {
            // Login elements always open the profile section, and shortcut elements always go to
            // the link controller, whatever their link type.
            if (gbBaseBrowsingElementItem.getElementItemType() == GBBaseBrowsingElementItem.ElementItemType.GBELEMENT_LOGIN) {
                switchMenuEntry(Settings.getProfileSectionId());
            } else if (gbBaseBrowsingElementItem.getElementItemType() == GBBaseBrowsingElementItem.ElementItemType.GBELEMENT_SHORTCUTS) {
                GBLinkNavigationController.openLinkNavigation(this, gbBaseBrowsingElementItem.getLinkNavigation());
            } else {
                // Uses the same dispatch as openFirstSection, except that other link types go to
                // GBLinkNavigationController instead of being ignored. getLinkNavigation is
                // dereferenced without a null check here.
                if (gbBaseBrowsingElementItem.getLinkNavigation().getType() == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SECTION
                        || gbBaseBrowsingElementItem.getLinkNavigation().getType() == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_SCREEN_CHATMESSAGES) {
                    switchMenuEntry(gbBaseBrowsingElementItem.getLinkNavigation().getSectionid());
                } else if (gbBaseBrowsingElementItem.getLinkNavigation().getType() == GBLinkNavigation.GBLinkNavigationType.GBLINK_TYPE_CATEGORY) {
                    switchSwipeCategorieEntry(gbBaseBrowsingElementItem.getLinkNavigation().getSectionid(), Integer.parseInt(gbBaseBrowsingElementItem.getLinkNavigation().getCategoryIndex()));
                } else {
                    GBLinkNavigationController.openLinkNavigation(this, gbBaseBrowsingElementItem.getLinkNavigation());
                }
            }

            // Select element indicator in menu
            getRootMenuView().selectElementIndicator(gbBaseBrowsingElementItem.getElementId());

            // Runs after navigation and indicator selection. The default implementation closes the
            // menu.
            postOpenElementItem(gbBaseBrowsingElementItem);
        }
    }


    /**
     * Can be overridden in case of custom behaviors by subclassing this class
     */
    protected void postOpenElementItem(GBBaseBrowsingElementItem gbBaseBrowsingElementItem) {
        hideMenu();
    }

    @Override
    public void onClick(GBBaseBrowsingElementItem gbBaseBrowsingElementItem) {
        openElementItem(gbBaseBrowsingElementItem);
    }

    protected ViewGroup getMenuContainer() {
        return mMenuContainer;
    }

    @Override
    public void onBackPressed() {

        // Without back-to-menu, back first closes an open menu. With it, back first opens a closed
        // menu. In the remaining state, back falls through to the default handling.
        boolean enableBackToMenu = BrowsingSettings.getGbsettingsRootBrowsingEnableBacktomenu(getBrowsingModeType());
        if (!enableBackToMenu && isMenuOpened) {
            hideMenu();
        } else if (enableBackToMenu && !isMenuOpened) {
            showMenu();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if (browsingMenuControllerHelper != null)
            browsingMenuControllerHelper.registerBroadcast(this);
    }

    @Override
    public void onStop() {

        super.onStop();

        if (browsingMenuControllerHelper != null)
            browsingMenuControllerHelper.unregisterBroadcast();
    }

    public ViewGroup getRootContainer() {
        return mRootContainer;
    }

    protected abstract BrowsingSettings.GBBrowsingModeType getBrowsingModeType();

    /**
     * The value passed to GBApplication.initNavigationDepth during onCreate.
     */
    protected abstract int getInitialNavigationDepth();

    /**
     * Must return a non-null view by the time initUI runs, since menu state changes and navigation
     * all call it.
     */
    protected abstract RootMenuView getRootMenuView();
}
