/*
 * Keeps a list of report descriptors per job id.
 */
package com.pb.spectrum.platform.server.transaction.api.report;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReportTransactionProvider {

	private final Map<String, List<ReportDescriptor>> reports = new ConcurrentHashMap<>();

	public void addReport(String jobId, ReportDescriptor report) {
		// computeIfAbsent creates the list atomically, so concurrent first adds for a job share
		// one list, and insertion order is kept.
		reports.computeIfAbsent(jobId, id -> new CopyOnWriteArrayList<>()).add(report);
	}

	public Collection<ReportDescriptor> listReports(String jobId) {
		// An unknown job gives an empty immutable list; otherwise the live list is returned.
		return reports.getOrDefault(jobId, List.of());
	}
}
