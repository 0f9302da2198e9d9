/*
 * Lists all projects for an authenticated caller. execute checks the Authorization header with the
 * Basic validator, then runs a GetProjectsAction filled with the box and a request context, with
 * no path values. The list of ProjectInfo it returns is written as the response, while bad or
 * absent credentials raise Unauthorized.
 */
package io.mitenix.cesar.box.rest.resources;

import io.mitenix.alexandria.core.Context;
import io.mitenix.alexandria.exceptions.Unauthorized;
import io.mitenix.alexandria.rest.Resource;
import io.mitenix.alexandria.rest.security.BasicAuthenticationValidator;
import io.mitenix.alexandria.rest.spark.SparkManager;
import io.mitenix.alexandria.rest.spark.SparkPushService;
import io.mitenix.cesar.box.CesarBox;
import io.mitenix.cesar.box.actions.GetProjectsAction;
import io.mitenix.cesar.box.schemas.ProjectInfo;

import java.util.List;

public class GetProjectsResource implements Resource{
    private CesarBox box;
    private SparkManager<SparkPushService> manager;
    BasicAuthenticationValidator validator;

    public GetProjectsResource(CesarBox box, SparkManager manager) {
        this.box=box;
        this.manager=manager;
        this.validator = box.authenticationValidator();
    }

    public void execute() throws Unauthorized {

        String auth = manager.fromHeader("Authorization" , String.class);
        // The credential check comes first, so an unauthenticated call builds no context and runs
        // no action.
        if(auth !=null && validator.validate(auth.replace("Basic ",""))){
            write(fill(new GetProjectsAction()).execute());
        }else{
            throw new io.mitenix.alexandria.exceptions.Unauthorized("Credential not found");
        }
    }

    private GetProjectsAction fill(GetProjectsAction action) {
        action.box=box;
        action.context=context();
        return action;
    }

    private void write(List<ProjectInfo> object) {
        manager.write(object);
    }

    /**
     * Includes the domain, base URL, full request URL and the credential string without the "Basic
     * " text, for the action to use.
     */
    private Context context(){
        Context context = new Context();
        context.put("domain" , manager.domain());
        context.put("baseUrl" , manager.baseUrl());
        context.put("requestUrl" , manager.baseUrl() + manager.request().pathInfo());
        // Safe to dereference only because execute already refused a null header.
        context.put("auth",manager.fromHeader("Authorization", String.class).replace("Basic ",""));
        return context;
    }
}
