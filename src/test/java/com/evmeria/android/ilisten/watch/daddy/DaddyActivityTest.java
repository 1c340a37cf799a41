package com.evmeria.android.ilisten.watch.daddy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.evmeria.android.ilisten.watch.AppHost;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.router.Router;
import util.LocalStore;

/** The virtual pet without network: at first open it is an egg, and a tap plays the egg's touch animation, which hatches it. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = AppHost.JobQueue.class)
public class DaddyActivityTest {

    /** Whether the view shows the bundled animation of that asset (each placeholder has its own colour). */
    private static boolean shows(LottieAnimationView view, String asset) {
        assertNotNull(view.getComposition());
        return view.getComposition().toString().equals(LottieCompositionFactory.fromAssetSync(view.getContext(), asset).getValue().toString());
    }

    /**
     * The first start, once its initialisation (MainLaunchInitJob, 1 s in) has taken the device's hatched flag:
     * it would undo a hatch made at that very moment.
     */
    private static Activity startApp() throws Exception {
        Activity home = AppHost.firstStart();
        AppHost.await(() -> LocalStore.getPreferences().getInt("NEED_GUIDE", -1) == 2);
        return home;
    }

    /** The pet screens of a test: closed after it, as they listen to the app-wide EventBus (the next test's pet events). */
    private final java.util.List<ActivityController<DaddyActivity>> pets = new java.util.ArrayList<>();

    private ActivityController<DaddyActivity> opened(ActivityController<DaddyActivity> pet) {
        pets.add(pet);
        return pet;
    }

    /** The pet's state and animations load on worker threads and are handed back to the main thread. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            AppHost.idle();
        }
    }

    @Test
    public void firstOpenShowsEggAndTapHatchesIt() throws Exception {
        Activity home = startApp();
        // The pet's entry on the home page links to this route.
        Router.fromUrl("ilisten:///daidi").open(home);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        DaddyActivity pet = opened(Robolectric.buildActivity(DaddyActivity.class, started[0]).setup()).get();
        LottieAnimationView normal = (LottieAnimationView) AppHost.find(pet, "mDaddyNormalLav");
        LottieAnimationView touch = (LottieAnimationView) AppHost.find(pet, "mDaddyPlayLav");
        waitFor(() -> normal.getComposition() != null);
        assertTrue(normal.isShown());
        assertTrue(shows(normal, "daddy/anim_egg.json.zip"));
        assertFalse(touch.isShown());
        assertEquals("小袋迪", ((TextView) AppHost.find(pet, "mDaddyName")).getText().toString());
        assertTrue(AppHost.shown(pet, "tvPetNameChangGuide"));

        AppHost.tap(pet, "mDaddyNormalLav");
        waitFor(() -> LocalStore.getBoolean("daddy_hatched_status") && !daddy.DaddyManager.INSTANCE.getSyncing()); // and the backend has made the pet
        assertTrue(shows(touch, "daddy/anim_egg_touch.json.zip"));
        // The end of the first touch animation hatches the egg: kept on the device, rename hint gone, the loop back.
        assertTrue(LocalStore.getBoolean("daddy_hatched_status"));
        assertFalse(AppHost.shown(pet, "tvPetNameChangGuide"));
        assertTrue(normal.isShown());
        assertFalse(touch.isShown());
    }
    /** Signed in: the hatched egg becomes the member's pet on the backend, which the pet screens load; a new name is kept there. */
    @Test
    public void signedInPetLoadsFromBackendAndKeepsItsNewName() throws Exception {
        Activity home = startApp();
        AppHost.signIn(7001);
        Router.fromUrl("ilisten:///daidi").open(home);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<DaddyActivity> controller = opened(Robolectric.buildActivity(DaddyActivity.class, started[0]).setup());
        DaddyActivity pet = controller.get();
        LottieAnimationView normal = (LottieAnimationView) AppHost.find(pet, "mDaddyNormalLav");
        waitFor(() -> normal.getComposition() != null);
        if (!LocalStore.getBoolean("daddy_hatched_status")) { // an egg still (unless a test before hatched it): hatch it
            AppHost.tap(pet, "mDaddyNormalLav");
            waitFor(() -> LocalStore.getBoolean("daddy_hatched_status") && !daddy.DaddyManager.INSTANCE.getSyncing()); // and the backend has made the pet
        }
        // Hatched while signed in: the backend makes the member's pet ("Puff", data/pet.json), which the page loads on its return.
        controller.pause().resume();
        TextView name = (TextView) AppHost.find(pet, "mDaddyName");
        waitFor(() -> "Puff".contentEquals(name.getText()));
        assertEquals("Puff", name.getText().toString());

        AppHost.tap(pet, "mDaddyNameLayout");
        Intent info = shadowOf(pet).getNextStartedActivity();
        assertEquals(DaddyPetInfoActivity.class.getName(), info.getComponent().getClassName());
        ActivityController<DaddyPetInfoActivity> infoController = Robolectric.buildActivity(DaddyPetInfoActivity.class, info).setup();
        DaddyPetInfoActivity page = infoController.get();
        TextView petName = (TextView) AppHost.find(page, "tvPetName");
        waitFor(() -> "昵称:Puff".contentEquals(petName.getText()));
        assertEquals("昵称:Puff", petName.getText().toString());
        assertEquals("1件", ((TextView) AppHost.find(page, "tvClothingNum")).getText().toString()); // the free dress

        // Renaming it (one letter off, then done) is kept by the backend: the page reloads the new name.
        AppHost.tap(page, "llNameLayout");
        Intent edit = shadowOf(page).getNextStartedActivity();
        com.evmeria.android.ilisten.watch.mine.ui.EditNicknameActivity editor = Robolectric.buildActivity(
                com.evmeria.android.ilisten.watch.mine.ui.EditNicknameActivity.class, edit).setup().get();
        AppHost.tap(editor, "editor_del_img");
        AppHost.tap(editor, "mConfirmLabel");
        waitFor(editor::isFinishing);
        assertTrue(editor.isFinishing());
        infoController.pause().resume();
        waitFor(() -> "昵称:Puf".contentEquals(petName.getText()));
        assertEquals("昵称:Puf", petName.getText().toString());
    }

    /** The name of the (stand-in backend's) Lottie animation the view plays: its file's name. */
    private static String playing(LottieAnimationView view) {
        return view.getComposition() == null ? null : view.getComposition().getLayers().get(0).toString().trim().split("\n")[0];
    }

    /** The pet screen as the home's pet entry opens it (its route). */
    private ActivityController<DaddyActivity> openPet(Activity home) throws InterruptedException {
        Router.fromUrl("ilisten:///daidi").open(home);
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(DaddyActivity.class.getName(), started[0].getComponent().getClassName());
        return opened(Robolectric.buildActivity(DaddyActivity.class, started[0]).setup());
    }

    /**
     * At the start the app fetches the pet's status policies (its tactics job): a signed-in child's hatched pet takes
     * the state they give for the time of day, and that state's touch action finds a treasure box on the backend,
     * which the child opens.
     */
    @Test
    public void petTakesThePolicyStateAndItsTouchFindsATreasureBox() throws Exception {
        Activity home = startApp();
        AppHost.signIn(7311);
        AppHost.runJobs(com.evmeria.android.ilisten.watch.daddy.service.DaddyPetTacticsJobService.class);
        // data/pet.json: Sleepy (abnormal) 13-14 h, Hungry (abnormal, strict: it stays until touched) from 17 h, else Happy.
        java.time.LocalTime now = java.time.LocalTime.now();
        String[] expected = now.getHour() == 13 ? new String[] {"sleepy", "lullaby"}
                : now.getHour() >= 17 ? new String[] {"hungry", "feed"} : new String[] {"happy", "tickle"};
        ActivityController<DaddyActivity> first = openPet(home);
        waitFor(() -> ((LottieAnimationView) AppHost.find(first.get(), "mDaddyNormalLav")).getComposition() != null);
        if (!LocalStore.getBoolean("daddy_hatched_status")) { // a new member's egg: a touch hatches it, the backend makes the pet
            AppHost.tap(first.get(), "mDaddyNormalLav");
            AppHost.await(() -> LocalStore.getBoolean("daddy_hatched_status") && !daddy.DaddyManager.INSTANCE.getSyncing()); // and the backend has made the pet
        }
        pets.remove(first.pause().stop().destroy()); // back; the child comes to the pet again
        DaddyActivity pet = openPet(home).get();
        LottieAnimationView normal = (LottieAnimationView) AppHost.find(pet, "mDaddyNormalLav");
        LottieAnimationView touch = (LottieAnimationView) AppHost.find(pet, "mDaddyPlayLav");
        AppHost.await(() -> "Puff".contentEquals(((TextView) AppHost.find(pet, "mDaddyName")).getText()));
        AppHost.await(() -> expected[0].equals(playing(normal)));
        assertTrue(normal.isShown());
        assertFalse(AppHost.shown(pet, "mDaddyTreasureBoxImg")); // no box yet

        AppHost.tap(pet, "mDaddyNormalLav");
        AppHost.await(() -> expected[1].equals(playing(touch)));
        // The touch action's end adds its boxes on the backend, and the box shows.
        AppHost.await(() -> AppHost.shown(pet, "mDaddyTreasureBoxImg"));
        assertTrue(normal.isShown());

        // Opened, the box draws on the backend (data/pet.json lottery 9001). A box holding nothing ends there;
        // the pet's next touch finds another box.
        ActivityController<DaddyGiftActivity> box = openBox(pet);
        for (int tries = 0; tries < 5 && "谢谢参与".equals(prizeOf(box.get())); tries++) {
            assertTrue(box.get().finished);
            box.pause().stop().destroy();
            long found = hits("/change_num");
            AppHost.tap(pet, "mDaddyNormalLav");
            AppHost.await(() -> hits("/change_num") > found);
            box = openBox(pet);
        }
        // A prize won is claimed at once; its button (领取) claims it again, which the backend answers as claimed
        // already: the page closes.
        DaddyGiftActivity gift = box.get();
        assertTrue(java.util.List.of("Raincoat", "10 shells").contains(prizeOf(gift)));
        AppHost.await(() -> gift.finished);
        assertEquals("领取成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        int toasts = org.robolectric.shadows.ShadowToast.shownToastCount();
        assertTrue(AppHost.shown(gift, "button"));
        AppHost.tap(gift, "button");
        AppHost.await(gift::isFinishing);
        assertEquals(toasts + 1, org.robolectric.shadows.ShadowToast.shownToastCount());
        assertEquals("领取成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        box.pause().stop().destroy();
    }

    /**
     * The pet's dresses: a locked one (not won, or VIP only for a member without VIP) is offered to be got, and
     * putting on the VIP dress offers VIP.
     */
    @Test
    public void lockedDressIsOfferedToBeGotAndTheVipDressOffersVip() throws Exception {
        Activity home = startApp();
        AppHost.signIn(7301); // no VIP
        ActivityController<DaddyActivity> controller = openPet(home);
        DaddyActivity pet = controller.get();
        waitFor(() -> ((LottieAnimationView) AppHost.find(pet, "mDaddyNormalLav")).getComposition() != null);
        if (!LocalStore.getBoolean("daddy_hatched_status")) { // a new member's egg: a touch hatches it, the backend makes the pet
            AppHost.tap(pet, "mDaddyNormalLav");
            AppHost.await(() -> LocalStore.getBoolean("daddy_hatched_status") && !daddy.DaddyManager.INSTANCE.getSyncing()); // and the backend has made the pet
        }
        controller.pause().resume();
        AppHost.await(() -> "Puff".contentEquals(((TextView) AppHost.find(pet, "mDaddyName")).getText()));

        // The wardrobe (data/pet.json): the free pyjamas, the raincoat to win, the VIP crown; the crown's page is locked.
        AppHost.tap(pet, "mDaddyClothingImg");
        PetClothingListActivity wardrobe = AppHost.next(pet, PetClothingListActivity.class).get();
        androidx.viewpager2.widget.ViewPager2 pages = (androidx.viewpager2.widget.ViewPager2) AppHost.find(wardrobe, "rcvStoryList");
        AppHost.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 3);
        TextView state = (TextView) AppHost.find(wardrobe, "tvPetClothingState");
        AppHost.await(() -> "已装扮".contentEquals(state.getText()) || "装扮".contentEquals(state.getText()));
        pages.setCurrentItem(2, false);
        AppHost.await(() -> "获取".contentEquals(state.getText()));

        // Put on, the backend refuses it as VIP only: the VIP offer opens.
        AppHost.tap(wardrobe, "vip_open_btn");
        PetClothingSelectActivity select = AppHost.next(wardrobe, PetClothingSelectActivity.class).get();
        AppHost.tap(select, "btn_enter");
        AppHost.await(() -> select.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof app.danmaku.DmkVipFragment));
        assertFalse(select.isFinishing());
    }

    /** The pet's treasure box opened and drawn. */
    private static ActivityController<DaddyGiftActivity> openBox(DaddyActivity pet) {
        AppHost.tap(pet, "mDaddyTreasureBoxImg");
        ActivityController<DaddyGiftActivity> box = AppHost.next(pet, DaddyGiftActivity.class);
        AppHost.tap(box.get(), "ivDrawBox");
        AppHost.await(() -> box.get().drawn);
        return box;
    }

    private static String prizeOf(DaddyGiftActivity gift) {
        return ((TextView) AppHost.find(gift, "tv_msg")).getText().toString();
    }

    /** How often the stand-in backend was asked a route ending so (its /__test/state). */
    private static long hits(String routeEnd) {
        try (java.io.InputStream in = new java.net.URL("https://open.example/__test/state").openStream()) {
            com.google.gson.JsonObject hits = com.google.gson.JsonParser.parseString(new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("data").getAsJsonObject("hits");
            return hits.entrySet().stream().filter(e -> e.getKey().endsWith(routeEnd)).mapToLong(e -> e.getValue().getAsLong()).sum();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @org.junit.After
    public void tearDown() throws Exception {
        pets.forEach(pet -> pet.pause().stop().destroy());
        AppHost.signOut();
    }
}
