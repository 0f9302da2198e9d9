/*
 * Returns one project's information to an authenticated caller. execute validates the Basic
 * credentials from the Authorization header, then builds a GetProjectAction with the box, a
 * request context and the "project" path value. The ProjectInfo the action returns is written as
 * the response. Without valid credentials it throws Unauthorized and the action never runs.
 */
package io.mitenix.cesar.box.rest.resources;

import io.mitenix.alexandria.core.Context;
import io.mitenix.alexandria.exceptions.BadRequest;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.rest.Resource;
import io.mitenix.alexandria.rest.security.BasicAuthenticationValidator;
import io.mitenix.alexandria.rest.spark.SparkManager;
import io.mitenix.alexandria.rest.spark.SparkPushService;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetProjectAction;
import io.mitenix.cesar.box.schemas.ProjectInfo;

public class GetProjectResource implements Resource{
    private CesarBox box;
    private SparkManager<SparkPushService> manager;
    BasicAuthenticationValidator validator;

    public GetProjectResource(CesarBox box, SparkManager manager) {
        this.box=box;
        this.manager=manager;
        this.validator = box.authenticationValidator();
    }

    public void execute() throws BadRequest, Unauthorized {

        String auth = manager.fromHeader("Authorization" , String.class);
        // The header must be present and, once the "Basic " text is removed, accepted by the
        // validator; otherwise the request is refused.
        if(auth !=null && validator.validate(auth.replace("Basic ",""))){
            write(fill(new GetProjectAction()).execute());
        }else{
            throw new io.mitenix.alexandria.exceptions.Unauthorized("Credential not found");
        }
    }

    private GetProjectAction fill(GetProjectAction action) {
        action.box=box;
        action.context=context();
        // The project identifier comes from the "project" path segment and is passed to the action
        // unchanged.
        action.project=manager.fromPath("project" , String.class);
        return action;
    }

    private void write(ProjectInfo object) {
        manager.write(object);
    }

    /**
     * Rebuilt on every request; the auth entry repeats the stripped header value, which execute
     * has already confirmed is present.
     */
    private Context context(){
        Context context = new Context();
        context.put("domain" , manager.domain());
        context.put("baseUrl" , manager.baseUrl());
        context.put("requestUrl" , manager.baseUrl() + manager.request().pathInfo());
        context.put("auth",manager.fromHeader("Authorization", String.class).replace("Basic ",""));
        return context;
    }
}
