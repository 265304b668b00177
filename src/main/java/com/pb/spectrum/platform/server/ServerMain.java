/*
 * Builds the server by hand. It exposes the named dataflows, wires the job, report, account and
 * ACL components together, and publishes a JAX-RS job service under /rest and a JAX-WS security
 * service under /services on localhost. One AccountConfigurationManager is shared by the SOAP
 * service, ProductSecurityManager and the SecurityHelper instance, so accounts added over SOAP are
 * the ones checked for a caller's roles. start returns once both endpoints are up; main then
 * blocks.
 */
package com.pb.spectrum.platform.server;

import com.g1.dcg.server.security.SecurityHelper;
import com.pb.spectrum.api.security.ProductAclManager;
import com.pb.spectrum.api.security.ProductSecurityManager;
import com.pb.spectrum.platform.server.config.api.dataflow.DataflowVersionDefinition;
import com.pb.spectrum.platform.server.config.api.flow.EntityType;
import com.pb.spectrum.platform.server.config.core.account.AccountConfigurationManager;
import com.pb.spectrum.platform.server.config.core.acl.AclConfigurationManager;
import com.pb.spectrum.platform.server.config.core.exposure.ExposureConfigurationManager;
import com.pb.spectrum.platform.server.config.core.ws.job.JobExecutorJAXRSService;
import com.pb.spectrum.platform.server.config.core.ws.productapi.impl.SecurityProductServiceImpl;
import com.pb.spectrum.platform.server.runtime.api.job.JobRuntimeProvider;
import com.pb.spectrum.platform.server.transaction.api.job.JobTransactionProvider;
import com.pb.spectrum.platform.server.transaction.api.report.ReportTransactionProvider;

import java.net.InetAddress;

import javax.xml.ws.Endpoint;

import org.apache.cxf.jaxrs.JAXRSServerFactoryBean;

public class ServerMain {

	/**
	 * Package-visible so tests in this package can add reports that the job result endpoint then
	 * lists.
	 */
	final ReportTransactionProvider reportTransactionProvider = new ReportTransactionProvider();

	void start(int port, String... dataflowNames) throws Exception {
		ExposureConfigurationManager exposureConfigurationManager = new ExposureConfigurationManager();
		for (String name : dataflowNames) {
			// The name is both the lookup key and the definition's name; with no names given, no
			// dataflow is exposed.
			exposureConfigurationManager.expose(name, EntityType.Dataflow, new DataflowVersionDefinition(name));
		}
		JobTransactionProvider jobTransactionProvider = new JobTransactionProvider();
		JobRuntimeProvider jobRuntimeProvider = new JobRuntimeProvider();
		// The runtime and the job service share this one provider, so jobs the runtime records are
		// the ones the service reads back.
		jobRuntimeProvider.setJobTransactionProvider(jobTransactionProvider);

		JobExecutorJAXRSService jobService = new JobExecutorJAXRSService();
		jobService.setExposureConfigurationManager(exposureConfigurationManager);
		jobService.setJobRuntimeProvider(jobRuntimeProvider);
		jobService.setJobTransactionProvider(jobTransactionProvider);
		jobService.setReportTransactionProvider(reportTransactionProvider);
		// getLocalHost throws if the host name can't be resolved, which aborts start before any
		// endpoint is published.
		jobService.setAgentIdentifier(InetAddress.getLocalHost().getHostName());

		AccountConfigurationManager accountConfigurationManager = new AccountConfigurationManager();
		AclConfigurationManager aclConfigurationManager = new AclConfigurationManager();
		ProductSecurityManager productSecurityManager = new ProductSecurityManager();
		productSecurityManager.setAccountConfigurationManager(accountConfigurationManager);
		ProductAclManager productAclManager = new ProductAclManager();
		productAclManager.setAclConfigurationManager(aclConfigurationManager);
		// SecurityHelper is one instance per process, so each start call rebinds it to that call's
		// account manager.
		SecurityHelper.getInstance().setAccountConfigurationManager(accountConfigurationManager);

		SecurityProductServiceImpl securityService = new SecurityProductServiceImpl();
		securityService.setAccountConfigurationManager(accountConfigurationManager);
		securityService.setAclConfigurationManager(aclConfigurationManager);
		securityService.setProductSecurityManager(productSecurityManager);
		securityService.setProductAclManager(productAclManager);

		// Both endpoints share this base; the tests reach REST and SOAP on the same port.
		String base = "http://localhost:" + port;
		JAXRSServerFactoryBean rest = new JAXRSServerFactoryBean();
		rest.setAddress(base + "/rest");
		rest.setServiceBean(jobService);
		rest.create();
		Endpoint.publish(base + "/services/SecurityProductService", securityService);
	}

	public static void main(String[] args) throws Exception {
		// The port comes from the system property port, defaulting to 8080, and the program
		// arguments are the dataflow names to expose.
		new ServerMain().start(Integer.getInteger("port", 8080), args);
		// A thread joining itself waits until interrupted, which keeps main alive while the
		// endpoints serve requests.
		Thread.currentThread().join();
	}
}
