/*
 * Contract for calling REST services by verb. Each method takes a host URL and a service name,
 * plus optional query parameters, a text body or resources to upload, and returns a Response. The
 * getResource variants return a Resource instead. Every request method declares RestfulFailure.
 * The secure methods bind a host and token into a RestfulSecureConnection, whose methods then need
 * only the service name and the same optional arguments.
 */
package io.mitenix.alexandria.restaccessor;

import io.mitenix.alexandria.Resource;
import io.mitenix.alexandria.restaccessor.exceptions.RestfulFailure;

import java.net.URL;
import java.util.List;
import java.util.Map;

public interface RestAccessor {

	Response get(URL host, String serviceName) throws RestfulFailure;
	Response get(URL host, String serviceName, Map<String, String> queryParameters) throws RestfulFailure;
	/**
	 * Returns the reply as a Resource rather than a Response, for callers that want the downloaded
	 * content as a resource object.
	 */
	Resource getResource(URL host, String serviceName) throws RestfulFailure;
	Resource getResource(URL host, String serviceName, Map<String, String> queryParameters) throws RestfulFailure;

	Response post(URL host, String serviceName) throws RestfulFailure;
	Response post(URL host, String serviceName, Map<String, String> queryParameters) throws RestfulFailure;
	Response post(URL host, String serviceName, String body) throws RestfulFailure;
	Response post(URL host, String serviceName, Resource file) throws RestfulFailure;
	Response post(URL host, String serviceName, List<Resource> files) throws RestfulFailure;
	/**
	 * Combines query parameters with a list of resources to upload in a single POST.
	 */
	Response post(URL host, String serviceName, Map<String, String> queryParameters, List<Resource> files) throws RestfulFailure;

	Response put(URL host, String serviceName) throws RestfulFailure;
	Response put(URL host, String serviceName, Map<String, String> queryParameters) throws RestfulFailure;
	Response put(URL host, String serviceName, Resource file) throws RestfulFailure;
	Response put(URL host, String serviceName, List<Resource> files) throws RestfulFailure;
	Response put(URL host, String serviceName, Map<String, String> queryParameters, List<Resource> files) throws RestfulFailure;

	Response delete(URL host, String serviceName) throws RestfulFailure;
	Response delete(URL host, String serviceName, Map<String, String> queryParameters) throws RestfulFailure;

	/**
	 * Returns a connection bound to this host and token; this overload also takes a separate
	 * authentication URL, while the one below takes only the host.
	 */
	RestfulSecureConnection secure(URL host, URL authUrl, String token);
	RestfulSecureConnection secure(URL host, String token);

	/**
	 * Mirrors the outer verbs without the host argument, because host and token come from the
	 * secure call that created it. Unlike the outer interface it has no put taking a single
	 * Resource, and its post with a text body lists the body before query parameters.
	 */
	interface RestfulSecureConnection {
		Response get(String serviceName) throws RestfulFailure;
		Response get(String serviceName, Map<String, String> queryParameters) throws RestfulFailure;
		Resource getResource(String serviceName) throws RestfulFailure;
		Resource getResource(String serviceName, Map<String, String> queryParameters) throws RestfulFailure;

		Response post(String serviceName) throws RestfulFailure;
		Response post(String serviceName, String body) throws RestfulFailure;
		Response post(String serviceName, Map<String, String> queryParameters) throws RestfulFailure;
		Response post(String serviceName, Resource file) throws RestfulFailure;
		Response post(String serviceName, List<Resource> files) throws RestfulFailure;
		Response post(String serviceName, Map<String, String> queryParameters, List<Resource> files) throws RestfulFailure;

		Response put(String serviceName) throws RestfulFailure;
		Response put(String serviceName, Map<String, String> queryParameters) throws RestfulFailure;
		Response put(String serviceName, List<Resource> files) throws RestfulFailure;
		Response put(String serviceName, Map<String, String> queryParameters, List<Resource> files) throws RestfulFailure;

		Response delete(String serviceName) throws RestfulFailure;
		Response delete(String serviceName, Map<String, String> queryParameters) throws RestfulFailure;
	}
}
