/*
 * Holds a single project name; CesarRestAccessor.getProjects decodes its response into a list of
 * these.
 */
package io.mitenix.cesar.schemas;

import java.io.Serializable;

public class ProjectSchema implements Serializable {
    private String name = "";

    public String name() {
        return name;
    }

    public ProjectSchema name(String name) {
        this.name = name;
        return this;
    }
}
