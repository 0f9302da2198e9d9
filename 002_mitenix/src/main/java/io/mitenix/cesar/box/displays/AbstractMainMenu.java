/*
 * Builds the menu layout for the main screen and installs it at construction. An anonymous builder
 * maps each menu element to a display through Displays. Three entries are added in order: an
 * overview option, an expanded projects group with one option per project, and an administration
 * option. MainMenu.Projects.ProjectOptions computes the project entries for each Project, and its
 * objects method supplies the project list for the session.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.displays.notifiers.MainMenuNotifier;
import io.mitenix.cesar.graph.Project;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaElementDisplay;
import io.mitenix.konos.alexandria.activity.displays.AlexandriaMenuLayout;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.Layout;
import io.mitenix.konos.alexandria.activity.model.Panel;
import io.mitenix.konos.alexandria.activity.model.layout.ElementOption;
import io.mitenix.konos.alexandria.activity.model.layout.options.Group;
import io.mitenix.konos.alexandria.activity.model.layout.options.Option;
import io.mitenix.konos.alexandria.activity.model.layout.options.Options;
import io.mitenix.konos.alexandria.activity.model.renders.RenderObjects;
import io.mitenix.konos.alexandria.activity.model.renders.RenderPanels;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractMainMenu extends AlexandriaMenuLayout<MainMenuNotifier> {

    public AbstractMainMenu(CesarBox box) {
        super(box);
        element(buildLayout(box));
    }

    private static Layout buildLayout(CesarBox box) {
        Layout layout = new Layout();
        layout.mode(Layout.Mode.Menu);
        // Both builder methods resolve through get, which ignores the object and asks Displays for
        // the element; displayTypeFor therefore obtains a display just to report its runtime
        // class.
        layout.elementDisplayBuilder(new Layout.ElementDisplayBuilder() {
            @Override
            public AlexandriaElementDisplay displayFor(Element element, Object object) {
                return get(element, object);
            }

            @Override
            public Class<? extends AlexandriaElementDisplay> displayTypeFor(Element element, Object object) {
                return get(element, object).getClass();
            }

            private AlexandriaElementDisplay get(Element element, Object object) {
                return Displays.displayFor(box, element);
            }
        });
        buildOptions(box).forEach(layout::add);
        return layout;
    }

    private static List<ElementOption> buildOptions(CesarBox box) {
        List<ElementOption> result = new ArrayList<>();
        // The name "overviewPanel" matches the name AbstractOverviewPanel gives its panel; the
        // panels found are rendered for this option.
        result.add(new Option().label("overview").render(new RenderPanels().panels(Displays.elementsFor(box, Panel.class, "overviewPanel"))));
        // Label, icon and bubble are lambdas called with each project cast to Project, and each
        // project is rendered with the panel taken from the "projectPanel" display.
        result.add(new Group().label("projects").mode(Group.Mode.Expanded).add(new Options().label((Element element, Object object) -> MainMenu.Projects.ProjectOptions.label(box, element, (Project)object)).icon((Element element, Object object) -> MainMenu.Projects.ProjectOptions.icon(box, element, (Project)object)).bubble((Element element, Object object) -> MainMenu.Projects.ProjectOptions.bubble(box, element, (Project)object)).render(new RenderObjects().panel((Panel) Displays.displayFor(box, "projectPanel").element()).source((ActivitySession session) -> MainMenu.Projects.ProjectOptions.objects(box, session)))));
        result.add(new Option().label("administration").render(new RenderPanels().panels(Displays.elementsFor(box, Panel.class, "adminPanel"))));
        return result;
    }

}
