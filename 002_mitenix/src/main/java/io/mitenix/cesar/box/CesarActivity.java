/*
 * Sets up an HTTP-style routing engine for one activity. `init` registers a push channel, an
 * authentication callback, an asset loader and the page routes, then calls `initDisplays`.
 * `initDisplays` gives each of 49 display paths a before handler, a post handler that builds that
 * display's requester, and an after handler, and ends by pairing each display class with its
 * notifier in `registerNotifiers`. Every handler except the push service is a lambda that builds a
 * new resource or requester per request from the manager the engine supplies. The box given to
 * `init` is captured only by the page and asset lambdas; display routes need only the engine.
 */
package io.mitenix.cesar.box;

import io.mitenix.cesar.box.dialogs.IssueDialog;
import io.mitenix.cesar.box.displays.AdminPanel;
import io.mitenix.cesar.box.displays.AdministrationMold;
import io.mitenix.cesar.box.displays.AssetCatalog;
import io.mitenix.cesar.box.displays.CesarDesktop;
import io.mitenix.cesar.box.displays.CesarDeviceOperations;
import io.mitenix.cesar.box.displays.CesarDevicePanel;
import io.mitenix.cesar.box.displays.CesarDeviceRules;
import io.mitenix.cesar.box.displays.CesarSystemLog;
import io.mitenix.cesar.box.displays.CesarSystemPanel;
import io.mitenix.cesar.box.displays.DeviceCatalog;
import io.mitenix.cesar.box.displays.DeviceInfoMold;
import io.mitenix.cesar.box.displays.DeviceIssueMold;
import io.mitenix.cesar.box.displays.DeviceIssuesCatalog;
import io.mitenix.cesar.box.displays.DeviceIssuesTimeLine;
import io.mitenix.cesar.box.displays.DeviceLoad;
import io.mitenix.cesar.box.displays.DeviceMold;
import io.mitenix.cesar.box.displays.DeviceOperationsMold;
import io.mitenix.cesar.box.displays.DevicePreviewGridMold;
import io.mitenix.cesar.box.displays.DevicePreviewMold;
import io.mitenix.cesar.box.displays.DeviceRulesMold;
import io.mitenix.cesar.box.displays.FeederCatalog;
import io.mitenix.cesar.box.displays.FeederIssuesCatalog;
import io.mitenix.cesar.box.displays.FeederPreviewMold;
import io.mitenix.cesar.box.displays.HistoryCatalog;
import io.mitenix.cesar.box.displays.IssueMold;
import io.mitenix.cesar.box.displays.MainMenu;
import io.mitenix.cesar.box.displays.OverviewMold;
import io.mitenix.cesar.box.displays.OverviewPanel;
import io.mitenix.cesar.box.displays.ParameterMold;
import io.mitenix.cesar.box.displays.ProjectDashboard;
import io.mitenix.cesar.box.displays.ProjectPanel;
import io.mitenix.cesar.box.displays.ResponsibleMold;
import io.mitenix.cesar.box.displays.ResponsiblesCatalog;
import io.mitenix.cesar.box.displays.ServerCatalog;
import io.mitenix.cesar.box.displays.ServerIssueMold;
import io.mitenix.cesar.box.displays.ServerIssuesCatalog;
import io.mitenix.cesar.box.displays.ServerPreviewMold;
import io.mitenix.cesar.box.displays.SystemCatalog;
import io.mitenix.cesar.box.displays.SystemInfoMold;
import io.mitenix.cesar.box.displays.SystemIssueMold;
import io.mitenix.cesar.box.displays.SystemIssuesCatalog;
import io.mitenix.cesar.box.displays.SystemLoad;
import io.mitenix.cesar.box.displays.SystemMold;
import io.mitenix.cesar.box.displays.SystemOperationMold;
import io.mitenix.cesar.box.displays.SystemOperationsCatalog;
import io.mitenix.cesar.box.displays.SystemOperationsMold;
import io.mitenix.cesar.box.displays.SystemParametersCatalog;
import io.mitenix.cesar.box.displays.SystemPreviewMold;
import io.mitenix.cesar.box.displays.notifiers.AdminPanelNotifier;
import io.mitenix.cesar.box.displays.notifiers.AdministrationMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.AssetCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.CesarDesktopNotifier;
import io.mitenix.cesar.box.displays.notifiers.CesarDeviceOperationsNotifier;
import io.mitenix.cesar.box.displays.notifiers.CesarDevicePanelNotifier;
import io.mitenix.cesar.box.displays.notifiers.CesarDeviceRulesNotifier;
import io.mitenix.cesar.box.displays.notifiers.CesarSystemLogNotifier;
import io.mitenix.cesar.box.displays.notifiers.CesarSystemPanelNotifier;
import io.mitenix.cesar.box.displays.notifiers.DeviceCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.DeviceInfoMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.DeviceIssueMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.DeviceIssuesCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.DeviceIssuesTimeLineNotifier;
import io.mitenix.cesar.box.displays.notifiers.DeviceLoadNotifier;
import io.mitenix.cesar.box.displays.notifiers.DeviceMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.DeviceOperationsMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.DevicePreviewGridMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.DevicePreviewMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.DeviceRulesMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.FeederCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.FeederIssuesCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.FeederPreviewMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.HistoryCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.IssueMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.MainMenuNotifier;
import io.mitenix.cesar.box.displays.notifiers.OverviewMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.OverviewPanelNotifier;
import io.mitenix.cesar.box.displays.notifiers.ParameterMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.ProjectDashboardNotifier;
import io.mitenix.cesar.box.displays.notifiers.ProjectPanelNotifier;
import io.mitenix.cesar.box.displays.notifiers.ResponsibleMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.ResponsiblesCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.ServerCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.ServerIssueMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.ServerIssuesCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.ServerPreviewMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemInfoMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemIssueMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemIssuesCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemLoadNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemOperationMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemOperationsCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemOperationsMoldNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemParametersCatalogNotifier;
import io.mitenix.cesar.box.displays.notifiers.SystemPreviewMoldNotifier;
import io.mitenix.cesar.box.displays.requesters.AdminPanelRequester;
import io.mitenix.cesar.box.displays.requesters.AdministrationMoldRequester;
import io.mitenix.cesar.box.displays.requesters.AssetCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.CesarDesktopRequester;
import io.mitenix.cesar.box.displays.requesters.CesarDeviceOperationsRequester;
import io.mitenix.cesar.box.displays.requesters.CesarDevicePanelRequester;
import io.mitenix.cesar.box.displays.requesters.CesarDeviceRulesRequester;
import io.mitenix.cesar.box.displays.requesters.CesarSystemLogRequester;
import io.mitenix.cesar.box.displays.requesters.CesarSystemPanelRequester;
import io.mitenix.cesar.box.displays.requesters.DeviceCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.DeviceInfoMoldRequester;
import io.mitenix.cesar.box.displays.requesters.DeviceIssueMoldRequester;
import io.mitenix.cesar.box.displays.requesters.DeviceIssuesCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.DeviceIssuesTimeLineRequester;
import io.mitenix.cesar.box.displays.requesters.DeviceLoadRequester;
import io.mitenix.cesar.box.displays.requesters.DeviceMoldRequester;
import io.mitenix.cesar.box.displays.requesters.DeviceOperationsMoldRequester;
import io.mitenix.cesar.box.displays.requesters.DevicePreviewGridMoldRequester;
import io.mitenix.cesar.box.displays.requesters.DevicePreviewMoldRequester;
import io.mitenix.cesar.box.displays.requesters.DeviceRulesMoldRequester;
import io.mitenix.cesar.box.displays.requesters.FeederCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.FeederIssuesCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.FeederPreviewMoldRequester;
import io.mitenix.cesar.box.displays.requesters.HistoryCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.IssueMoldRequester;
import io.mitenix.cesar.box.displays.requesters.MainMenuRequester;
import io.mitenix.cesar.box.displays.requesters.OverviewMoldRequester;
import io.mitenix.cesar.box.displays.requesters.OverviewPanelRequester;
import io.mitenix.cesar.box.displays.requesters.ParameterMoldRequester;
import io.mitenix.cesar.box.displays.requesters.ProjectDashboardRequester;
import io.mitenix.cesar.box.displays.requesters.ProjectPanelRequester;
import io.mitenix.cesar.box.displays.requesters.ResponsibleMoldRequester;
import io.mitenix.cesar.box.displays.requesters.ResponsiblesCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.ServerCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.ServerIssueMoldRequester;
import io.mitenix.cesar.box.displays.requesters.ServerIssuesCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.ServerPreviewMoldRequester;
import io.mitenix.cesar.box.displays.requesters.SystemCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.SystemInfoMoldRequester;
import io.mitenix.cesar.box.displays.requesters.SystemIssueMoldRequester;
import io.mitenix.cesar.box.displays.requesters.SystemIssuesCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.SystemLoadRequester;
import io.mitenix.cesar.box.displays.requesters.SystemMoldRequester;
import io.mitenix.cesar.box.displays.requesters.SystemOperationMoldRequester;
import io.mitenix.cesar.box.displays.requesters.SystemOperationsCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.SystemOperationsMoldRequester;
import io.mitenix.cesar.box.displays.requesters.SystemParametersCatalogRequester;
import io.mitenix.cesar.box.displays.requesters.SystemPreviewMoldRequester;
import io.mitenix.cesar.box.resources.DeviceIssuesPageResource;
import io.mitenix.cesar.box.resources.HomePageResource;
import io.mitenix.cesar.box.resources.SystemLoadPageResource;
import io.mitenix.konos.alexandria.activity.Activity;
import io.mitenix.konos.alexandria.activity.ActivityAlexandriaSpark;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDialogNotifier;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaDialogRequester;
import io.mitenix.konos.alexandria.activity.services.push.PushService;
import io.mitenix.konos.alexandria.activity.spark.ActivitySparkManager;
import io.mitenix.konos.alexandria.activity.spark.resources.AfterDisplayRequest;
import io.mitenix.konos.alexandria.activity.spark.resources.AssetResource;
import io.mitenix.konos.alexandria.activity.spark.resources.AuthenticateCallbackResource;
import io.mitenix.konos.alexandria.activity.spark.resources.BeforeDisplayRequest;

/**
 * Registers the page, asset and display routes of the activity and the notifier of each display.
 */
public class CesarActivity extends Activity {

	/**
	 * Entry point for routing. The box must not be null and its `configuration()` must be
	 * reachable, since the first statement dereferences both. The method ends by registering every
	 * display route through `initDisplays`, so a caller of `init` gets the page routes, the
	 * display routes and the notifier pairs from this one call.
	 */
	public static void init(ActivityAlexandriaSpark engine, CesarBox box) {		
		CesarConfiguration.CesarActivityConfiguration config = box.configuration().cesarConfiguration;

		// The push path is bound to a `PushService` created once, here, when `init` runs. The
		// other routes instead pass a lambda that builds a new handler object on each request.
		engine.route("/push").push(new PushService());
		// The authentication callback needs no box, only the manager and the notifier provider.
		// Like every lambda in this class, it casts the engine's argument to
		// `ActivitySparkManager`, so an argument of another type fails with a `ClassCastException`
		// before `execute` runs.
		engine.route("/authenticate-callback").get(m -> new AuthenticateCallbackResource((ActivitySparkManager)m,notifierProvider()).execute());
		// `AssetResource` receives a function from an asset name to its loaded content. Each call
		// of that function builds a new `AssetResourceLoader` over the box captured here and
		// returns what its `load` yields for that name.
		engine.route("/asset/:name").get(m -> new AssetResource(name -> new AssetResourceLoader(box).load(name),(ActivitySparkManager)m,notifierProvider()).execute());

		// Four spellings of the home address (the empty path, the root, `/index` and `/home`) all
		// build the same `HomePageResource` over the box. A change to how the home page is built
		// must therefore be made on all four lines, or the entry points will serve different
		// pages.
		engine.route("").get(m -> new HomePageResource(box,(ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/").get(m -> new HomePageResource(box,(ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/index").get(m -> new HomePageResource(box,(ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/home").get(m -> new HomePageResource(box,(ActivitySparkManager)m,notifierProvider()).execute());
		// This page route has no `:displayId` segment, unlike the `/systemload/:displayId` display
		// route in `initDisplays`. The two are served by different classes:
		// `SystemLoadPageResource` here and `SystemLoadRequester` there.
		engine.route("systemload").get(m -> new SystemLoadPageResource(box,(ActivitySparkManager)m,notifierProvider()).execute());
		// The device issues page gets `DeviceIssuesPageResource`. Like the other page resources,
		// it is built with the box, which the display requesters in `initDisplays` never receive.
		engine.route("deviceissues").get(m -> new DeviceIssuesPageResource(box,(ActivitySparkManager)m,notifierProvider()).execute());

		// Display routes and notifier registration come last. `initDisplays` takes only the
		// engine, so the box captured by the lambdas above is not passed on.
		initDisplays(engine);
	}
    
	/**
	 * Being public, this lets a caller register the display routes on an engine without the page
	 * routes of `init`. Each display follows one template: the same path pattern receives a before
	 * handler, a post handler that builds that display's requester, and an after handler. The
	 * method finishes by calling `registerNotifiers`. Adding a display takes both a route block
	 * here and a matching register line there.
	 */
	public static void initDisplays(ActivityAlexandriaSpark engine) {

		// For a POST to `/cesardevicepanel/42`, the engine holds three handlers under this one
		// pattern: `BeforeDisplayRequest`, `CesarDevicePanelRequester` and `AfterDisplayRequest`,
		// each built fresh from the same manager `m`. The pattern string must be spelled
		// identically in all three calls, since a slip in one would attach that handler to a
		// different path.
		engine.route("/cesardevicepanel/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		// The `:displayId` value is not read in this lambda, which passes on only the manager and
		// the notifier provider. Any use of that segment goes through those two arguments.
		engine.route("/cesardevicepanel/:displayId").post(m -> new CesarDevicePanelRequester((ActivitySparkManager)m,notifierProvider()).execute());
		// Only the post handler changes from display to display. The before and after handlers are
		// the same two classes on every display path in this method, and they are built with the
		// manager alone, without the notifier provider.
		engine.route("/cesardevicepanel/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// Paths are the display class names in lower case. So `deviceinfomold` pairs with
		// `DeviceInfoMoldRequester` here and with the `DeviceInfoMold` entry in
		// `registerNotifiers`, and a path can be found from its class name.
		engine.route("/deviceinfomold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/deviceinfomold/:displayId").post(m -> new DeviceInfoMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/deviceinfomold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// Each block differs from its neighbours in two places: the path text, repeated three
		// times, and the requester class. A copied block needs both edited, or two paths would
		// share one requester.
		engine.route("/devicemold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/devicemold/:displayId").post(m -> new DeviceMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/devicemold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/devicerulesmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/devicerulesmold/:displayId").post(m -> new DeviceRulesMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/devicerulesmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// `deviceoperationsmold` belongs to `DeviceOperationsMold`. `CesarDeviceOperations`
		// further down has its own path, `cesardeviceoperations`, and its own requester, so the
		// two blocks are not interchangeable.
		engine.route("/deviceoperationsmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/deviceoperationsmold/:displayId").post(m -> new DeviceOperationsMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/deviceoperationsmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// `notifierProvider()` sits inside the lambda body, so it is called on every POST, not
		// once when the route is registered. The same holds for every requester in this method.
		engine.route("/projectdashboard/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/projectdashboard/:displayId").post(m -> new ProjectDashboardRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/projectdashboard/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// The four issue catalogs (device, server, system and feeder) get separate paths and
		// separate requesters even though their handler shape is identical. No two patterns in
		// this method share a first segment, so each path names exactly one requester.
		engine.route("/deviceissuescatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/deviceissuescatalog/:displayId").post(m -> new DeviceIssuesCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/deviceissuescatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/serverissuescatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/serverissuescatalog/:displayId").post(m -> new ServerIssuesCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/serverissuescatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/systemissuescatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systemissuescatalog/:displayId").post(m -> new SystemIssuesCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systemissuescatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/feederissuescatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/feederissuescatalog/:displayId").post(m -> new FeederIssuesCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/feederissuescatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// `HistoryCatalog` uses the standard triple. Its requester, like the others, gets nothing
		// from the blocks around it; the handlers of one path hold no reference to those of
		// another.
		engine.route("/historycatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/historycatalog/:displayId").post(m -> new HistoryCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/historycatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// The generic issue mold comes before its system, server and device variants. Each has its
		// own path and requester, and in `registerNotifiers` each is paired with a notifier of its
		// own name.
		engine.route("/issuemold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/issuemold/:displayId").post(m -> new IssueMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/issuemold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/systemissuemold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systemissuemold/:displayId").post(m -> new SystemIssueMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systemissuemold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/serverissuemold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/serverissuemold/:displayId").post(m -> new ServerIssueMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/serverissuemold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/deviceissuemold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/deviceissuemold/:displayId").post(m -> new DeviceIssueMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/deviceissuemold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// The path `overviewmold` differs from `overviewpanel` further down only in its last word.
		// They map to different requesters, `OverviewMoldRequester` and `OverviewPanelRequester`,
		// so take care when editing either.
		engine.route("/overviewmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/overviewmold/:displayId").post(m -> new OverviewMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/overviewmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// Four preview molds follow (feeder, server, system and device), with
		// `DevicePreviewGridMold` placed between the system and device blocks.
		engine.route("/feederpreviewmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/feederpreviewmold/:displayId").post(m -> new FeederPreviewMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/feederpreviewmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/serverpreviewmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/serverpreviewmold/:displayId").post(m -> new ServerPreviewMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/serverpreviewmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/systempreviewmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systempreviewmold/:displayId").post(m -> new SystemPreviewMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systempreviewmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// The grid variant has its own requester, `DevicePreviewGridMoldRequester`. It is a
		// separate class from `DevicePreviewMoldRequester` on the next path, even though the path
		// names share their opening.
		engine.route("/devicepreviewgridmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/devicepreviewgridmold/:displayId").post(m -> new DevicePreviewGridMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/devicepreviewgridmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/devicepreviewmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/devicepreviewmold/:displayId").post(m -> new DevicePreviewMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/devicepreviewmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// `AdministrationMold` and `ResponsibleMold` each get the standard triple. Their notifiers
		// are registered under the same names with `Notifier` appended.
		engine.route("/administrationmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/administrationmold/:displayId").post(m -> new AdministrationMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/administrationmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/responsiblemold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/responsiblemold/:displayId").post(m -> new ResponsibleMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/responsiblemold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// `CesarDesktop`, `MainMenu` and the three panels (overview, admin, project) each get a
		// path of their own. The desktop path is `cesardesktop`, not `desktop`, because paths keep
		// the full class name in lower case.
		engine.route("/cesardesktop/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/cesardesktop/:displayId").post(m -> new CesarDesktopRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/cesardesktop/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/mainmenu/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/mainmenu/:displayId").post(m -> new MainMenuRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/mainmenu/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/overviewpanel/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/overviewpanel/:displayId").post(m -> new OverviewPanelRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/overviewpanel/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/adminpanel/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/adminpanel/:displayId").post(m -> new AdminPanelRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/adminpanel/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/projectpanel/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/projectpanel/:displayId").post(m -> new ProjectPanelRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/projectpanel/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// Six catalogs follow (responsibles, devices, servers, feeders, systems and assets), and
		// then the system operations catalog. Each requester is chosen only by the first segment
		// of its path.
		engine.route("/responsiblescatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/responsiblescatalog/:displayId").post(m -> new ResponsiblesCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/responsiblescatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/devicecatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/devicecatalog/:displayId").post(m -> new DeviceCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/devicecatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/servercatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/servercatalog/:displayId").post(m -> new ServerCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/servercatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/feedercatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/feedercatalog/:displayId").post(m -> new FeederCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/feedercatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/systemcatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systemcatalog/:displayId").post(m -> new SystemCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systemcatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/assetcatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/assetcatalog/:displayId").post(m -> new AssetCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/assetcatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/systemoperationscatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systemoperationscatalog/:displayId").post(m -> new SystemOperationsCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systemoperationscatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// This display path differs from the `systemload` page route in `init` by its `:displayId`
		// segment. It is answered by `SystemLoadRequester`, while the page route builds
		// `SystemLoadPageResource`.
		engine.route("/systemload/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systemload/:displayId").post(m -> new SystemLoadRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systemload/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// `DeviceLoad` and `DeviceIssuesTimeLine` follow. The timeline path `deviceissuestimeline`
		// is separate from `init`'s `deviceissues` page route, which builds
		// `DeviceIssuesPageResource` instead of a requester.
		engine.route("/deviceload/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/deviceload/:displayId").post(m -> new DeviceLoadRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/deviceload/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/deviceissuestimeline/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/deviceissuestimeline/:displayId").post(m -> new DeviceIssuesTimeLineRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/deviceissuestimeline/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// Four displays whose class names start with `Cesar` (device operations, device rules,
		// system log and system panel) keep that prefix in their paths. This keeps them apart from
		// the mold displays with similar names registered above and below.
		engine.route("/cesardeviceoperations/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/cesardeviceoperations/:displayId").post(m -> new CesarDeviceOperationsRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/cesardeviceoperations/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/cesardevicerules/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/cesardevicerules/:displayId").post(m -> new CesarDeviceRulesRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/cesardevicerules/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/cesarsystemlog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/cesarsystemlog/:displayId").post(m -> new CesarSystemLogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/cesarsystemlog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/cesarsystempanel/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/cesarsystempanel/:displayId").post(m -> new CesarSystemPanelRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/cesarsystempanel/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// The system info, system and system operations molds follow, then the parameters catalog
		// and the parameter and system operation molds. `systemoperationsmold` and
		// `systemoperationmold` differ by one letter and map to different requesters,
		// `SystemOperationsMoldRequester` and `SystemOperationMoldRequester`.
		engine.route("/systeminfomold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systeminfomold/:displayId").post(m -> new SystemInfoMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systeminfomold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/systemmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systemmold/:displayId").post(m -> new SystemMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systemmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/systemoperationsmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systemoperationsmold/:displayId").post(m -> new SystemOperationsMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systemoperationsmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/systemparameterscatalog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systemparameterscatalog/:displayId").post(m -> new SystemParametersCatalogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systemparameterscatalog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/parametermold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/parametermold/:displayId").post(m -> new ParameterMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/parametermold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		engine.route("/systemoperationmold/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		engine.route("/systemoperationmold/:displayId").post(m -> new SystemOperationMoldRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/systemoperationmold/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());

		// The issue dialog is the one block with four handlers. Besides before, post and after, it
		// answers GET, and both verbs build an `AlexandriaDialogRequester` rather than a class
		// named after the dialog.
		engine.route("/issuedialog/:displayId").before(m -> new BeforeDisplayRequest((ActivitySparkManager)m).execute());
		// POST and GET each build their own `AlexandriaDialogRequester` per request, so this
		// lambda carries nothing from a GET into a later POST.
		engine.route("/issuedialog/:displayId").post(m -> new AlexandriaDialogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/issuedialog/:displayId").get(m -> new AlexandriaDialogRequester((ActivitySparkManager)m,notifierProvider()).execute());
		engine.route("/issuedialog/:displayId").after(m -> new AfterDisplayRequest((ActivitySparkManager)m).execute());


		// Notifier registration runs after every display route is in place. Because it is called
		// from `initDisplays` rather than `init`, any caller that registers the display routes
		// also gets the notifiers.
		registerNotifiers();
	}

	/**
	 * Pairs each notifier class with the display class it serves through
	 * `register(...).forDisplay(...)`, inherited from `Activity`. The 49 pairs follow the same
	 * order as the display paths in `initDisplays`, one per path, which makes it quick to check
	 * that a new display has both its route block and its registration.
	 */
	private static void registerNotifiers() {
		// The first pair matches the first route block, `cesardevicepanel`. Every notifier here is
		// named after its display with `Notifier` appended, except the one for the dialog at the
		// end.
		register(CesarDevicePanelNotifier.class).forDisplay(CesarDevicePanel.class);
		register(DeviceInfoMoldNotifier.class).forDisplay(DeviceInfoMold.class);
		register(DeviceMoldNotifier.class).forDisplay(DeviceMold.class);
		register(DeviceRulesMoldNotifier.class).forDisplay(DeviceRulesMold.class);
		register(DeviceOperationsMoldNotifier.class).forDisplay(DeviceOperationsMold.class);
		register(ProjectDashboardNotifier.class).forDisplay(ProjectDashboard.class);
		register(DeviceIssuesCatalogNotifier.class).forDisplay(DeviceIssuesCatalog.class);
		register(ServerIssuesCatalogNotifier.class).forDisplay(ServerIssuesCatalog.class);
		register(SystemIssuesCatalogNotifier.class).forDisplay(SystemIssuesCatalog.class);
		register(FeederIssuesCatalogNotifier.class).forDisplay(FeederIssuesCatalog.class);
		register(HistoryCatalogNotifier.class).forDisplay(HistoryCatalog.class);
		// `IssueMold` gets `IssueMoldNotifier`. The three prefixed issue molds that follow each
		// get their own notifier, matching their separate requesters.
		register(IssueMoldNotifier.class).forDisplay(IssueMold.class);
		register(SystemIssueMoldNotifier.class).forDisplay(SystemIssueMold.class);
		register(ServerIssueMoldNotifier.class).forDisplay(ServerIssueMold.class);
		register(DeviceIssueMoldNotifier.class).forDisplay(DeviceIssueMold.class);
		register(OverviewMoldNotifier.class).forDisplay(OverviewMold.class);
		register(FeederPreviewMoldNotifier.class).forDisplay(FeederPreviewMold.class);
		register(ServerPreviewMoldNotifier.class).forDisplay(ServerPreviewMold.class);
		register(SystemPreviewMoldNotifier.class).forDisplay(SystemPreviewMold.class);
		// `DevicePreviewGridMold` and `DevicePreviewMold` are registered separately, matching
		// their separate paths `devicepreviewgridmold` and `devicepreviewmold`.
		register(DevicePreviewGridMoldNotifier.class).forDisplay(DevicePreviewGridMold.class);
		register(DevicePreviewMoldNotifier.class).forDisplay(DevicePreviewMold.class);
		register(AdministrationMoldNotifier.class).forDisplay(AdministrationMold.class);
		register(ResponsibleMoldNotifier.class).forDisplay(ResponsibleMold.class);
		register(CesarDesktopNotifier.class).forDisplay(CesarDesktop.class);
		register(MainMenuNotifier.class).forDisplay(MainMenu.class);
		register(OverviewPanelNotifier.class).forDisplay(OverviewPanel.class);
		register(AdminPanelNotifier.class).forDisplay(AdminPanel.class);
		register(ProjectPanelNotifier.class).forDisplay(ProjectPanel.class);
		register(ResponsiblesCatalogNotifier.class).forDisplay(ResponsiblesCatalog.class);
		register(DeviceCatalogNotifier.class).forDisplay(DeviceCatalog.class);
		register(ServerCatalogNotifier.class).forDisplay(ServerCatalog.class);
		register(FeederCatalogNotifier.class).forDisplay(FeederCatalog.class);
		register(SystemCatalogNotifier.class).forDisplay(SystemCatalog.class);
		register(AssetCatalogNotifier.class).forDisplay(AssetCatalog.class);
		register(SystemOperationsCatalogNotifier.class).forDisplay(SystemOperationsCatalog.class);
		// `SystemLoad` here pairs with the display path `/systemload/:displayId`. It is not tied
		// to the `systemload` page route of `init`, whose page resource is not registered in this
		// method.
		register(SystemLoadNotifier.class).forDisplay(SystemLoad.class);
		register(DeviceLoadNotifier.class).forDisplay(DeviceLoad.class);
		register(DeviceIssuesTimeLineNotifier.class).forDisplay(DeviceIssuesTimeLine.class);
		register(CesarDeviceOperationsNotifier.class).forDisplay(CesarDeviceOperations.class);
		register(CesarDeviceRulesNotifier.class).forDisplay(CesarDeviceRules.class);
		register(CesarSystemLogNotifier.class).forDisplay(CesarSystemLog.class);
		register(CesarSystemPanelNotifier.class).forDisplay(CesarSystemPanel.class);
		register(SystemInfoMoldNotifier.class).forDisplay(SystemInfoMold.class);
		register(SystemMoldNotifier.class).forDisplay(SystemMold.class);
		// `SystemOperationsMold` and `SystemOperationMold`, one letter apart, each get their own
		// notifier, just as each has its own path and requester.
		register(SystemOperationsMoldNotifier.class).forDisplay(SystemOperationsMold.class);
		register(SystemParametersCatalogNotifier.class).forDisplay(SystemParametersCatalog.class);
		register(ParameterMoldNotifier.class).forDisplay(ParameterMold.class);
		register(SystemOperationMoldNotifier.class).forDisplay(SystemOperationMold.class);
		// `IssueDialog` is the only display paired with the shared `AlexandriaDialogNotifier`,
		// consistent with its route building `AlexandriaDialogRequester`. Changing this line to a
		// dialog-specific notifier would leave the `issuedialog` route still building the shared
		// requester.
		register(AlexandriaDialogNotifier.class).forDisplay(IssueDialog.class);
	}
}
