/*
 * Serves a request to delete a datalake user. execute checks the Basic credentials in the
 * Authorization header, then fills a DeleteDatalakeUserAction with the box, a per-request context
 * and the "user" path value, runs it and writes the string it returns. A missing or rejected
 * header throws Unauthorized before any action is built.
 */
package io.mitenix.cesar.box.rest.resources;

import io.mitenix.alexandria.core.Context;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.rest.Resource;
import io.mitenix.alexandria.rest.security.BasicAuthenticationValidator;
import io.mitenix.alexandria.rest.spark.SparkManager;
import io.mitenix.alexandria.rest.spark.SparkPushService;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.DeleteDatalakeUserAction;

public class DeleteDatalakeUserResource implements Resource{
    private CesarBox box;
    private SparkManager<SparkPushService> manager;
    /**
     * Taken from the box once at construction and reused for every request this resource serves.
     */
    BasicAuthenticationValidator validator;

    public DeleteDatalakeUserResource(CesarBox box, SparkManager manager) {
        this.box=box;
        this.manager=manager;
        this.validator = box.authenticationValidator();
    }

    public void execute() throws Unauthorized {

        String auth = manager.fromHeader("Authorization" , String.class);
        // The "Basic " text is stripped before validation, so "Basic abc" is checked as "abc";
        // replace removes every occurrence, not only the prefix.
        if(auth !=null && validator.validate(auth.replace("Basic ",""))){
            write(fill(new DeleteDatalakeUserAction()).execute());
        }else{
            throw new io.mitenix.alexandria.exceptions.Unauthorized("Credential not found");
        }
    }

    private DeleteDatalakeUserAction fill(DeleteDatalakeUserAction action) {
        action.box=box;
        action.context=context();
        action.user=manager.fromPath("user" , String.class);
        return action;
    }

    private void write(String object) {
        manager.write(object);
    }

    /**
     * Reads the Authorization header again without a null check, so it depends on execute having
     * already rejected a missing header.
     */
    private Context context(){
        Context context = new Context();
        context.put("domain" , manager.domain());
        context.put("baseUrl" , manager.baseUrl());
        // requestUrl joins the base URL and the request path info with no separator added.
        context.put("requestUrl" , manager.baseUrl() + manager.request().pathInfo());
        context.put("auth",manager.fromHeader("Authorization", String.class).replace("Basic ",""));
        return context;
    }
}
