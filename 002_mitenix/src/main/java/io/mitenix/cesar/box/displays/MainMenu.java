/*
 * Builds the Projects section of the main menu. objects turns every project in the box graph into
 * a render entry, and the ProjectOptions label hook names each option after its project. icon and
 * bubble return null, and Administration and Overview hold no hooks.
 */
package io.mitenix.cesar.box.displays;

import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.graph.Project;
import io.mitenix.konos.alexandria.activity.model.Element;
import io.mitenix.konos.alexandria.activity.model.renders.RenderObjects;
import io.mitenix.konos.alexandria.activity.services.push.ActivitySession;
import io.mitenix.tara.magritte.Layer;

import java.util.List;
import java.util.stream.Collectors;

public class MainMenu extends AbstractMainMenu {

    public MainMenu(CesarBox box) {
        super(box);
    }

    public static class Administration {
    }

    public static class Projects {
        public static class ProjectOptions {

            public static String label(CesarBox box, Element element, Project project) {
                return project.label();
            }

            public static String icon(CesarBox box, Element element, Project project) {
                return null;
            }

            public static Integer bubble(CesarBox box, Element element, Project project) {
                return null;
            }

            /**
             * Maps projectList() in its own order, giving one entry per project through entryOf;
             * an empty list gives an empty menu section.
             */
            public static List<RenderObjects.Source.Entry> objects(CesarBox box, ActivitySession session) {
                return box.graph().projectList().stream().map(MainMenu::entryOf).collect(Collectors.toList());
            }
        }
    }

    /**
     * The entry id is the layer's core id and the name is name$(). The layer itself is carried as
     * the entry's object.
     */
    private static RenderObjects.Source.Entry entryOf(Layer layer) {
        return new RenderObjects.Source.Entry().id(layer.core$().id()).name(layer.name$()).object(layer);
    }

    public static class Overview {
    }

}
