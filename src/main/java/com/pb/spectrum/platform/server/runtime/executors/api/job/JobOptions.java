/*
 * Empty XML root element accepted as the start body; the tests send <jobOptions/>.
 */
package com.pb.spectrum.platform.server.runtime.executors.api.job;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class JobOptions {
}
