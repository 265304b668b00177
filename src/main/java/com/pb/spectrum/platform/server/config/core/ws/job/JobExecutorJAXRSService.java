/*
 * Exposes job control over HTTP under the /jobexecutor path. A job is started by resolving an
 * exposed dataflow and handing it to the runtime provider. Status, comments and results are then
 * read from or written to the job transaction store, and reports come from the report store.
 * Collaborators are injected through setters and held as plain fields, so every request method
 * assumes they are set. Every failure becomes a WebApplicationException with a plain-text body:
 * 404 when the dataflow or job is absent, and 500 for any other exception, with its message as the
 * body.
 */
package com.pb.spectrum.platform.server.config.core.ws.job;

import com.g1.dcg.manager.Manager;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;
import com.pb.spectrum.platform.server.config.core.exposure.ExposureConfigurationManager;
import com.pb.spectrum.platform.server.runtime.api.job.JobRuntimeProvider;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobExecutionResult;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobExecutorService;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobOptions;
import com.pb.spectrum.platform.server.runtime.executors.api.job.JobSubmitInfo;
import com.pb.spectrum.platform.server.transaction.api.job.JobStatus;
import com.pb.spectrum.platform.server.transaction.api.job.JobTransactionException;
import com.pb.spectrum.platform.server.transaction.api.job.JobTransactionProvider;
import com.pb.spectrum.platform.server.transaction.api.report.ReportDescriptor;
import com.pb.spectrum.platform.server.transaction.api.report.ReportTransactionProvider;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ws.rs.Path;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Manager
@Path("/jobexecutor")
public class JobExecutorJAXRSService implements JobExecutorService {
	
	private static final Logger log = LoggerFactory.getLogger(JobExecutorService.class);
	
	private ExposureConfigurationManager exposureConfigurationManager;
	private JobRuntimeProvider jobRuntimeProvider;
	private JobTransactionProvider jobTransactionProvider;
	private ReportTransactionProvider reportTransactionProvider;
	private String agentIdentifier;
	
	public void setExposureConfigurationManager(ExposureConfigurationManager exposureConfigurationManager) {
		this.exposureConfigurationManager = exposureConfigurationManager;
	}
	
	public void setJobRuntimeProvider(JobRuntimeProvider jobRuntimeProvider) {
		this.jobRuntimeProvider = jobRuntimeProvider;
	}
	
	public void setJobTransactionProvider(JobTransactionProvider jobTransactionProvider) {
		this.jobTransactionProvider = jobTransactionProvider;
	}
	
	public void setReportTransactionProvider(ReportTransactionProvider reportTransactionProvider) {
		this.reportTransactionProvider = reportTransactionProvider;
	}
	
	public void setAgentIdentifier(String agentIdentifier) {
		this.agentIdentifier = agentIdentifier;
	}

	/**
	 * Looks the id up only among exposed entities of type Dataflow, so an unexposed or
	 * non-dataflow id yields 404 and never reaches the runtime. The cast assumes the lookup
	 * returns a DataflowVersionDefinition; any other type raises ClassCastException, which the
	 * generic handler turns into a 500.
	 */
	@Override
	public JobSubmitInfo startJob(String jobDefinitionId, JobOptions options) {
		log.debug("JobOptions: {}", options);
		try {
			DataflowVersionDefinition jobDefinition = (DataflowVersionDefinition) exposureConfigurationManager.getExposedEntity(jobDefinitionId, EntityType.Dataflow);
			if (jobDefinition == null) {
				throw new WebApplicationException(
					Response
						.status( Response.Status.NOT_FOUND )
						.entity("Unable to find job: " + jobDefinitionId)
						.type(MediaType.TEXT_PLAIN_TYPE)
						.build()
				);
			}
			return jobRuntimeProvider.submitJobDataflow(jobDefinition, options, true);
		} catch (WebApplicationException wae) {
			// Rethrown unchanged so the 404 built above is not caught by the generic handler below
			// and re-wrapped as a 500.
			throw wae;
		} catch (Exception e) {
			// This is logged only at debug level. The caller sees just the exception message as
			// the response body, which is null when the exception carries none.
			log.debug("Error", e);
			throw new WebApplicationException(
				e,
				Response
					.status( Response.Status.INTERNAL_SERVER_ERROR )
					.entity(e.getMessage())
					.type(MediaType.TEXT_PLAIN_TYPE)
					.build());
		}
	}

	/**
	 * Returns the status string held in the transaction store. A null lookup yields 404, while
	 * runtime failures and JobTransactionException both become 500.
	 */
	@Override
	public String getExecutionState(String jobId) {
		try {
			JobStatus job = jobTransactionProvider.getJob(jobId);
			if(job == null){
				throw new WebApplicationException(
					Response
						.status( Response.Status.NOT_FOUND )
						.entity("Job " + jobId + " not found")
						.type(MediaType.TEXT_PLAIN_TYPE)
						.build()
				);
			}
			return job.getStatus();
		} catch (WebApplicationException wae) {
			throw wae;
		} catch (RuntimeException | JobTransactionException e) {
			log.debug("Error", e);
			throw new WebApplicationException(
				e,
				Response
					.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(e.getMessage())
					.type(MediaType.TEXT_PLAIN_TYPE)
					.build()
			);
		}
	}

	/**
	 * Only JobTransactionException is mapped to a 500 here, and a runtime exception from the
	 * provider propagates as is. No existence check is made first, so what happens for an unknown
	 * jobId is decided by the provider.
	 */
	@Override
	public void addComment(String jobId, String comment) {
		try {
			jobTransactionProvider.addComment(jobId, comment);
		}
		catch(JobTransactionException jte) {
			log.debug("Error", jte);
			throw new WebApplicationException(
				jte,
				Response
					.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(jte.getMessage())
					.type(MediaType.TEXT_PLAIN_TYPE)
					.build()
			);
		}
		
	}

	/**
	 * Builds the result by copying the number, timestamps, record counters and comments from the
	 * stored job, then adds one entry for each report listed under the same jobId.
	 */
	@Override
	public JobExecutionResult getExecutionResult(String jobId) {
		try {
			JobStatus job = jobTransactionProvider.getJob(jobId);
			// The 404 message here is generic and does not name the requested id.
			if(job == null || jobId == null || jobId.isEmpty()) {
				throw new WebApplicationException(
					Response
						.status(Response.Status.NOT_FOUND)
						.entity("JobId not found")
						.type(MediaType.TEXT_PLAIN_TYPE)
						.build()
				);
			}
			JobExecutionResult result = new JobExecutionResult();
			result.setJobNum(job.getNum());
			result.setStarted(job.getStarted());
			result.setFinished(job.getFinished());
			result.setRecordsFailed(job.getRecordsFailed());
			result.setRecordsMalformed(job.getRecordsMalformed());
			result.setRecordsSucceeded(job.getRecordsSucceeded());
			result.setComments(job.getComments());
			
			List<String> reportInfo = new ArrayList<String>();
			Collection<ReportDescriptor> reports = reportTransactionProvider.listReports( jobId);
			for( ReportDescriptor desc : reports) {
				// Each report is encoded as "id,format", so a report with id r1 and output format
				// PDF becomes "r1,PDF", and callers must split on the comma.
				reportInfo.add(desc.getId() + "," + desc.getOutputFormat());
			}
			result.setReportInfo(reportInfo);
			
			return result;
		} catch (WebApplicationException wae) {
			throw wae;
		} catch (Exception e) {
			throw new WebApplicationException(
				e,
				Response
					.status(Response.Status.INTERNAL_SERVER_ERROR)
					.entity(e.getMessage())
					.type(MediaType.TEXT_PLAIN_TYPE)
					.build()
			);
		}
	}

}
