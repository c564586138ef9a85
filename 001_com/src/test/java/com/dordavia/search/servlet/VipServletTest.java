/*
 * Drives VipServlet through a fixed sequence of requests on one mock context and checks the local
 * and global status printed after each. A new servlet is built and initialised per request, so the
 * status that carries over lives outside the servlet instance. That is why the assertions only
 * hold in this order.
 */
package com.dordavia.search.servlet;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

class VipServletTest {

  private final MockServletContext context = new MockServletContext();

  /**
   * A null argument leaves that parameter out of the request. The body is trimmed, so the trailing
   * newline doesn't matter.
   */
  private String vip(String local, String global) throws Exception {
    MockHttpServletRequest request = new MockHttpServletRequest(context, "GET", "/vip");
    if (local != null) {
      request.addParameter("local", local);
    }
    if (global != null) {
      request.addParameter("global", global);
    }
    MockHttpServletResponse response = new MockHttpServletResponse();
    VipServlet servlet = new VipServlet();
    servlet.init(new MockServletConfig(context));
    servlet.service(request, response);
    return response.getContentAsString().trim();
  }

  @Test
  void statusTable() throws Exception {
    // Global cannot go up while local is down.
    assertEquals("local:DOWN global:DOWN", vip(null, "1"));
    // Bringing local up alone leaves global down.
    assertEquals("local:UP global:DOWN", vip("1", null));
    // With local now up, the same global request succeeds.
    assertEquals("local:UP global:UP", vip(null, "1"));
    // Local cannot go down while global is up, alone or together with global up.
    assertEquals("local:UP global:UP", vip("0", null));
    // Asking local down while asking global up is refused too, and global stays up.
    assertEquals("local:UP global:UP", vip("0", "1"));
    // Without parameters the servlet only reports the current state.
    assertEquals("local:UP global:UP", vip(null, null));
    // Both down in one request is accepted.
    assertEquals("local:DOWN global:DOWN", vip("0", "0"));
    // Both up together from the down state is accepted as well.
    assertEquals("local:UP global:UP", vip("1", "1"));
  }
}
