/*
 * Drives StationController through MockMvc on ExampleConfig's full context, with the in-memory
 * database starting with five stations. Spring caches the context across tests, so removesById is
 * marked @DirtiesContext to keep its deletion from reaching the other tests.
 */
package com.fenrivan.weathersys.example;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.view;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.test.annotation.DirtiesContext;
import org.springframework.test.context.junit.jupiter.web.SpringJUnitWebConfig;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * 实体控制器基类的列表、删除与查看, 经示例的配置
 */
@SpringJUnitWebConfig(ExampleConfig.class)
class StationControllerTest {

    private MockMvc mvc;

    @BeforeEach
    void setUp(WebApplicationContext context) {
        // A new MockMvc is built before each test from the injected web context.
        mvc = MockMvcBuilders.webAppContextSetup(context).build();
    }

    @Test
    void listsPages() throws Exception {
        // With no parameters, the page is page 1 of size 20 and holds all 5 rows, and limit equals
        // pageSize.
        mvc.perform(get("/station/list"))
                .andExpect(jsonPath("$.total").value(5))
                .andExpect(jsonPath("$.rows.length()").value(5))
                .andExpect(jsonPath("$.pageNo").value(1))
                .andExpect(jsonPath("$.pageSize").value(20))
                .andExpect(jsonPath("$.limit").value(20));
        // Page 2 of size 2 covers offset 2 and up. In descending name order, those two rows are
        // Nanshan then Haidian.
        mvc.perform(get("/station/list?pageSize=2&pageNo=2&sort_name=desc"))
                .andExpect(jsonPath("$.rows[*].name", contains("Nanshan", "Haidian")))
                .andExpect(jsonPath("$.total").value(5))
                .andExpect(jsonPath("$.pageNo").value(2))
                .andExpect(jsonPath("$.limit").value(2));
        // Page 3 alone would start at (3-1)*2 = 4. Here start=1 takes over, giving the second and
        // third names in ascending order.
        mvc.perform(get("/station/list?pageSize=2&pageNo=3&start=1&sort_name=asc"))
                .andExpect(jsonPath("$.rows[*].name", contains("Haidian", "Nanshan")));
        // flt_ parameters filter by equality, and total counts only the filtered rows: 2 of the 5.
        mvc.perform(get("/station/list?flt_province=Guangdong&sort_name=asc"))
                .andExpect(jsonPath("$.rows[*].name", contains("Nanshan", "Tianhe")))
                .andExpect(jsonPath("$.total").value(2));
        // A non-numeric pageSize falls back to 20 instead of failing the request.
        mvc.perform(get("/station/list?pageSize=abc"))
                .andExpect(jsonPath("$.pageSize").value(20));
    }

    @Test
    @DirtiesContext
    void removesById() throws Exception {
        mvc.perform(post("/station/remove/3"))
                .andExpect(jsonPath("$.success").value(true));
        // The string "3" is converted to the id's Long type by buildFilters before the equality
        // test.
        mvc.perform(get("/station/list?flt_id=3"))
                .andExpect(jsonPath("$.total").value(0));
        // Id 99 has no row, so the DAO's load-then-delete throws. The result then reports the
        // failure.
        mvc.perform(post("/station/remove/99"))
                .andExpect(jsonPath("$.success").value(false))
                .andExpect(jsonPath("$.message", startsWith("数据删除失败-")));
    }

    @Test
    void viewsPreloadedEntity() throws Exception {
        // The model key "station" holds the entity loaded from the id parameter, and
        // ExampleConfig's resolver renders it as JSON.
        mvc.perform(get("/station/view?id=1"))
                .andExpect(view().name("/station"))
                .andExpect(jsonPath("$.station.name").value("Haidian"));
    }

}
