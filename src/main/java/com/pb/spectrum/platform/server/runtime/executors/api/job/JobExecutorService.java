/*
 * JAX-RS contract for starting a job from a definition id and then reading its state, adding
 * comments and fetching its result. Start takes and returns XML, state is plain text, and a
 * comment is sent as a plain-text body.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

public interface JobExecutorService {

	/**
	 * The jobId in the returned info is the id the other three calls take.
	 */
	@POST
	@Path("start/{jobDefinitionId}")
	@Consumes(MediaType.APPLICATION_XML)
	@Produces(MediaType.APPLICATION_XML)
	JobSubmitInfo startJob(@PathParam("jobDefinitionId") String jobDefinitionId, JobOptions options);

	@GET
	@Path("state/{jobId}")
	@Produces(MediaType.TEXT_PLAIN)
	String getExecutionState(@PathParam("jobId") String jobId);

	/**
	 * Returns void, so a successful call gets 204 No Content.
	 */
	@POST
	@Path("comment/{jobId}")
	@Consumes(MediaType.TEXT_PLAIN)
	void addComment(@PathParam("jobId") String jobId, String comment);

	@GET
	@Path("result/{jobId}")
	@Produces(MediaType.APPLICATION_XML)
	JobExecutionResult getExecutionResult(@PathParam("jobId") String jobId);
}
