/*
 * End-to-end tests that start one server for the class on a free port, exposing one dataflow,
 * geocode. They drive it over HTTP: REST calls for jobs and hand-built SOAP envelopes for
 * accounts, roles and permissions. All tests share that server and its in-memory state, so each
 * uses its own names to keep clear of the others' data. Replies are checked by substring on the
 * raw body.
 */
package com.pb.spectrum.platform.server;

import static org.junit.Assert.*;

import com.pb.spectrum.platform.server.transaction.api.report.ReportDescriptor;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpRequest.BodyPublishers;
import java.net.http.HttpResponse;
import java.net.http.HttpResponse.BodyHandlers;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServerMainTest {

	/**
	 * Static and shared so resultListsTheJobsReports can reach its reportTransactionProvider.
	 */
	private static final ServerMain server = new ServerMain();
	private static final String JOBS = "/rest/jobexecutor/";
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Binding port 0 makes the OS pick a free port, which is then released for the server to
		// use.
		ServerSocket socket = new ServerSocket(0);
		socket.close();
		base = "http://localhost:" + socket.getLocalPort();
		server.start(socket.getLocalPort(), "geocode");
	}

	/**
	 * Sends a POST with the given content type when body is non-null, otherwise a GET. Only the
	 * first credential is used, as an already encoded Basic value.
	 */
	private static HttpResponse<String> send(String path, String type, String body, String... credentials) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path));
		if (body != null) {
			request.header("Content-Type", type).POST(BodyPublishers.ofString(body));
		}
		if (credentials.length > 0) {
			request.header("Authorization", "Basic " + credentials[0]);
		}
		return HttpClient.newHttpClient().send(request.build(), BodyHandlers.ofString());
	}

	private static String startJob() throws Exception {
		// The pattern's dots don't match line breaks, so this extraction depends on the reply
		// being one line.
		return send(JOBS + "start/geocode", "application/xml", "<jobOptions/>").body().replaceAll(".*<jobId>(.+)</jobId>.*", "$1");
	}

	private static String soap(String operation, String parameters, String... credentials) throws Exception {
		// Wraps the operation in a SOAP 1.1 envelope; its namespace is the impl package name
		// reversed into a URL, the JAX-WS default.
		return send("/services/SecurityProductService", "text/xml", "<s:Envelope xmlns:s='http://schemas.xmlsoap.org/soap/envelope/'><s:Body><p:" + operation
				+ " xmlns:p='http://impl.productapi.ws.core.config.server.platform.spectrum.pb.com/'>" + parameters + "</p:" + operation + "></s:Body></s:Envelope>", credentials).body();
	}

	/**
	 * Every account gets the password secret; roles is raw XML, empty for no roles.
	 */
	private static String account(String name, String description, String roles) {
		return "<account><name>" + name + "</name><password>secret</password><description>" + description + "</description><enabled>true</enabled>" + roles + "</account>";
	}

	private static String dataflow(String id) {
		return "<entityType>Dataflow</entityType><entityId>" + id + "</entityId>";
	}

	@Test
	public void runsAJobAndReportsStateCommentsAndResult() throws Exception {
		String jobId = startJob();
		// Reports succeeded at once, with no waiting, because the runtime records each job as
		// finished when it is submitted.
		assertEquals("succeeded", send(JOBS + "state/" + jobId, null, null).body());
		assertEquals(204, send(JOBS + "comment/" + jobId, "text/plain", "checked").statusCode());
		assertTrue(send(JOBS + "result/" + jobId, null, null).body().contains("<comments>checked</comments>"));
	}

	@Test
	public void unknownDataflowsAndJobsAreRefused() throws Exception {
		HttpResponse<String> start = send(JOBS + "start/nope", "application/xml", "<jobOptions/>");
		// An unexposed dataflow gives 404 with this message as the body.
		assertEquals("404 Unable to find job: nope", start.statusCode() + " " + start.body());
		assertEquals(404, send(JOBS + "state/nojob", null, null).statusCode());
		assertEquals(404, send(JOBS + "result/nojob", null, null).statusCode());
		HttpResponse<String> comment = send(JOBS + "comment/nojob", "text/plain", "x");
		// An unknown job gives 500 here, not 404 as state and result do, carrying the
		// JobTransactionException message.
		assertEquals("500 Job nojob not found", comment.statusCode() + " " + comment.body());
	}

	@Test
	public void resultListsTheJobsReports() throws Exception {
		String jobId = startJob();
		// Adds the report straight into the shared provider, bypassing HTTP.
		server.reportTransactionProvider.addReport(jobId, new ReportDescriptor("r1", "pdf"));
		assertTrue(send(JOBS + "result/" + jobId, null, null).body().contains("<reportInfo>r1,pdf</reportInfo>"));
	}

	@Test
	public void managesAccounts() throws Exception {
		soap("addAccount", account("ann", "first", ""));
		soap("addAccount", account("bob", "second", ""));
		String names = soap("listUsernames", "");
		assertTrue(names, names.contains(">ann<") && names.contains(">bob<"));
		String ann = soap("getAccount", "<username>ann</username>");
		// Expects a password element whose content is not the stored password.
		assertTrue(ann, ann.contains("<name>ann</name><password>") && !ann.contains("secret"));
		soap("updateAccount", account("ann", "changed", ""));
		assertTrue(soap("getAccount", "<username>ann</username>").contains("<description>changed</description>"));
		soap("removeAccount", "<username>bob</username>");
		assertFalse(soap("listUsernames", "").contains("bob"));
		// A duplicate add and removing a missing account come back as SOAP faults carrying the
		// AccountConfigurationException message.
		assertTrue(soap("addAccount", account("ann", "again", "")).contains("<faultstring>Account ann already exists"));
		assertTrue(soap("removeAccount", "<username>bob</username>").contains("<faultstring>Account bob not found"));
	}

	@Test
	public void listsRolesOfTheCallerAndOfAllAccounts() throws Exception {
		soap("addAccount", account("cay", "", "<roles>auditor</roles>"));
		// The test expects the first Basic credential to return cay's auditor role and the second
		// to return none; listRoles is sent without credentials.
		assertTrue(soap("listRolesForCurrentUser", "", "Y2F5OnNlY3JldA==").contains("<return>auditor</return>"));
		assertFalse(soap("listRolesForCurrentUser", "", "Y2F5Ondyb25n").contains("auditor"));
		assertTrue(soap("listRoles", "").contains("<return>auditor</return>"));
	}

	@Test
	public void keepsUserAndRolePermissions() throws Exception {
		String dan = "<username>dan</username>";
		// A mask of 3 is READ 1 plus MODIFY 2.
		soap("setUserPermissions", dan + dataflow("a") + "<permissionMask>3</permissionMask>");
		assertTrue(soap("getUserPermissions", dan + dataflow("a")).contains("<return>3</return>"));
		soap("setAllUserPermissions", dan + "<permissions>" + dataflow("c") + "<permissionMask>8</permissionMask></permissions><permissions>"
				+ dataflow("d") + "<permissionMask>16</permissionMask></permissions>");
		assertTrue(soap("getUserPermissions", dan + dataflow("c")).contains("<return>8</return>"));
		assertTrue(soap("getUserPermissions", dan + dataflow("d")).contains("<return>16</return>"));
		// setAllUserPermissions replaced dan's entries with c and d, and dan has no defaults, so a
		// reads back 0.
		assertTrue(soap("getUserPermissions", dan + dataflow("a")).contains("<return>0</return>"));
		soap("setRolePermissions", "<role>ops</role>" + dataflow("a") + "<permissionMask>2</permissionMask>");
		assertTrue(soap("getRolePermissions", "<role>ops</role>" + dataflow("a")).contains("<return>2</return>"));
		// checkType rejects Table before any lookup, giving this fault.
		assertTrue(soap("getRolePermissions", "<role>ops</role><entityType>Table</entityType>").contains("<faultstring>Unknown entity type: Table"));
	}

	@Test
	public void roleDefaultsFillMissingEntries() throws Exception {
		assertTrue(soap("listEntityTypes", "").contains("<return>Dataflow</return>"));
		soap("setRoleDefaultPermissions", "<role>viewer</role><permissions><entry><key>Dataflow</key><value><item>READ</item><item>EXECUTE</item></value></entry></permissions>");
		assertTrue(soap("getRoleDefaultPermissions", "<role>viewer</role>").contains("<key>Dataflow</key><value><item>READ</item><item>EXECUTE</item></value>"));
		// z has no explicit entry, so the viewer default for Dataflow applies: READ 1 plus EXECUTE
		// 16 gives 17.
		assertTrue(soap("getRolePermissions", "<role>viewer</role>" + dataflow("z")).contains("<return>17</return>"));
	}
}
