/*
 * Mounts a message event as a Model entity in the master datamart. It reads the message id and
 * looks for an enabled model, then a disabled one, and otherwise creates and adds a new one. It
 * then writes each message attribute onto the entity and builds nested Profile and Variable
 * structs from the component messages. A one-element Operation array carries Create or Update from
 * the lookup back to mount. Listeners are then notified on new threads unless useListeners(false)
 * was called.
 */
package io.mitenix.cosmos.datahub.datamarts.master.mounters;

import io.mitenix.alexandria.event.Event;
import io.mitenix.alexandria.event.message.MessageEvent;
import io.mitenix.alexandria.message.Message;
import io.mitenix.cosmos.datahub.datamarts.master.MasterDatamart;
import io.mitenix.cosmos.datahub.datamarts.master.MasterEntity;
import io.mitenix.cosmos.datahub.datamarts.master.MasterMounter;
import io.mitenix.cosmos.datahub.datamarts.master.entities.Model;
import io.mitenix.ness.master.Datamart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class ModelMounter implements MasterMounter {
    /**
     * Store used to look up, add, enable and disable entities, and to supply the datamart handed
     * to new models and structs.
     */
    private final MasterDatamart.Entities entities;
    private final List<Datamart.EntityListener> listeners;
    /**
     * Starts true, so listeners are notified until useListeners(false) turns it off; the setter
     * returns this for chaining.
     */
    private boolean useListeners = true;

    public ModelMounter(MasterDatamart.Entities entities, List<Datamart.EntityListener> listeners) {
        this.entities = entities;
        this.listeners = listeners;
    }

    @Override
    public ModelMounter useListeners(boolean useListeners) {
        this.useListeners = useListeners;
        return this;
    }


    @Override
    public void mount(Event event) {
        // The cast assumes a MessageEvent; any other Event type throws ClassCastException here.
        Message message = ((MessageEvent) event).toMessage();
        String id = message.get("id").asString();
        // A one-element array lets findOrCreateEntity change the operation seen here; it starts as
        // Update, so an entity that already exists reports Update.
        Operation[] operation = {Operation.Update};
        MasterEntity entity = findOrCreateEntity(id, operation);
        updateAttributes(message, operation, entity);
        // Runs only after all attributes and the profile are written, so listeners see the entity
        // fully mounted.
        if (operation[0] != Operation.Skip && useListeners) notifyListeners(operation[0], entity);
    }

    /**
     * Every attribute, "enabled" included, is written through update. "enabled" also moves the
     * entity between the enabled and disabled sets using the message's boolean value.
     */
    private void updateAttributes(Message message, Operation[] operation, MasterEntity owner) {
        for (String attr : message.attributes()) {
            update(owner, attr, parse(attr, message));
            if (attr.equals("enabled")) {
                if (message.get("enabled").asBoolean()) entities.enable(owner.id());
                else entities.disable(owner.id());
            }
        }
        // Groups component messages by type; for example, two Profile components give a list of
        // two, but only the first is turned into the "profile" value.
        Map<String, List<Message>> components = message.components().stream().collect(Collectors.groupingBy(Message::type));
        if (components.containsKey("Profile"))
            update(owner, "profile", new ProfileStructFactory().create(components.get("Profile").get(0)));
    }

    /**
     * Lookup order is enabled entities first, then disabled ones. Only when both miss is a new
     * Model added and the shared operation switched to Create.
     */
    private MasterEntity findOrCreateEntity(String id, Operation[] operation) {
        MasterEntity entity = entities.get(Model.definition, id);
        if (entity == null) entity = entities.getDisabled(Model.definition, id);
        if (entity == null) {
            entity = new Model(id, entities.datamart());
            entities.add(entity);
            operation[0] = Operation.Create;
        }
        return entity;
    }

    /**
     * Each listener gets its own thread per call, so callbacks run concurrently and mount returns
     * without waiting for them. Thread names use the current millisecond and can repeat.
     */
    private void notifyListeners(Operation operation, MasterEntity entity) {
        for (Datamart.EntityListener listener : listeners) {
            // Operations with no case here produce no callback.
            switch (operation) {
                case Create:
                    new Thread(() -> listener.onCreate(entity), "MasterListener-ModelMounter-" + System.currentTimeMillis()).start();
                    break;
                case Update:
                    new Thread(() -> listener.onUpdate(entity), "MasterListener-ModelMounter-" + System.currentTimeMillis()).start();
                    break;
                case Remove:
                    new Thread(() -> listener.onRemove(entity), "MasterListener-ModelMounter-" + System.currentTimeMillis()).start();
                    break;
            }
        }
    }

    /**
     * A null attribute value returns null before the switch, so update receives null rather than a
     * parsed value.
     */
    private Object parse(String attribute, Message message) {
        if (message.get(attribute).isNull()) return null;
        switch (attribute) {
            // "type" and "target" are read with as(String.class); every other attribute falls back
            // to asString.
            case "type":
                return parseType(message);
            case "target":
                return parseTarget(message);
            default:
                return message.get(attribute).asString();
        }
    }

    private String parseType(Message m) {
        return m.get("type").as(String.class);
    }

    private String parseTarget(Message m) {
        return m.get("target").as(String.class);
    }

    /**
     * Inner class, so it reaches the enclosing mounter's entities to give each struct the same
     * datamart.
     */
    private class ProfileStructFactory {
        private List<Model.Profile> create(List<Message> components) {
            List<Model.Profile> structs = new ArrayList<>();
            for (Message component : components) structs.add(create(component));
            return structs;
        }

        /**
         * Builds one Profile from a component. Unlike the profile itself, every Variable
         * sub-component is kept, as a list stored under "variableList".
         */
        private Model.Profile create(Message component) {
            Model.Profile owner = new Model.Profile(entities.datamart());
            for (String attrib : component.attributes()) update(owner, attrib, parse(attrib, component));
            Map<String, List<Message>> components = component.components().stream().collect(Collectors.groupingBy(Message::type));
            if (components.containsKey("Variable"))
                update(owner, "variableList", new VariableStructFactory().create(components.get("Variable")));
            return owner;
		}
        /**
         * Shadows the outer parse: any non-null attribute of a Profile is read as a plain string.
         */
        private Object parse(String attribute, Message message) {
            if (message.get(attribute).isNull()) return null;
            switch (attribute) {
                default:
                    return message.get(attribute).asString();
            }
        }

        /**
         * Nested inside the profile factory, so it shares the same datamart access through the
         * outermost instance.
         */
        private class VariableStructFactory {
            private List<Model.Profile.Variable> create(List<Message> components) {
                List<Model.Profile.Variable> structs = new ArrayList<>();
                for (Message component : components) structs.add(create(component));
                return structs;
            }

            private Model.Profile.Variable create(Message component) {
                Model.Profile.Variable owner = new Model.Profile.Variable(entities.datamart());
                for (String attrib : component.attributes()) update(owner, attrib, parse(attrib, component));
                return owner;
            }

            /**
             * Maps known Variable attribute names to typed readers. "priority" becomes an Integer,
             * "values" a list of strings, and the rest strings; unknown names fall back to
             * asString.
             */
            private Object parse(String attribute, Message message) {
                if (message.get(attribute).isNull()) return null;
                switch (attribute) {
                    case "name":
                        return parseName(message);
                    case "className":
                        return parseClassName(message);
                    case "label":
                        return parseLabel(message);
                    case "type":
                        return parseType(message);
                    case "operator":
                        return parseOperator(message);
                    case "unit":
                        return parseUnit(message);
                    case "symbol":
                        return parseSymbol(message);
                    case "values":
                        return parseValues(message);
                    case "priority":
                        return parsePriority(message);
                    case "min":
                        return parseMin(message);
                    case "max":
                        return parseMax(message);
                    case "description":
                        return parseDescription(message);
                    case "format":
                        return parseFormat(message);
                    default:
                        return message.get(attribute).asString();
                }
            }

            private String parseName(Message m) {
                return m.get("name").as(String.class);
            }

            private String parseClassName(Message m) {
                return m.get("className").as(String.class);
            }

            private String parseLabel(Message m) {
                return m.get("label").as(String.class);
            }

            private String parseType(Message m) {
                return m.get("type").as(String.class);
            }

            private String parseOperator(Message m) {
                return m.get("operator").as(String.class);
            }

            private String parseUnit(Message m) {
                return m.get("unit").as(String.class);
            }

            private String parseSymbol(Message m) {
                return m.get("symbol").as(String.class);
            }

            /**
             * Data with no entries yields an immutable empty list instead of calling asList on it.
             */
            private List<String> parseValues(Message m) {
                Message.Value value = m.get("values");
                return value.data().isEmpty() ? Collections.emptyList() : value.asList(String.class);
            }

            /**
             * The only numeric Variable attribute; it is read as an Integer, while min and max
             * stay strings.
             */
            private Integer parsePriority(Message m) {
                return m.get("priority").as(Integer.class);
            }

            private String parseMin(Message m) {
                return m.get("min").as(String.class);
            }

            private String parseMax(Message m) {
                return m.get("max").as(String.class);
            }

            private String parseDescription(Message m) {
                return m.get("description").as(String.class);
            }

            private String parseFormat(Message m) {
                return m.get("format").as(String.class);
            }
        }
    }
}
