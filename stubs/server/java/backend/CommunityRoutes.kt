// Backend replacement (stand-in for the app's REST server), see README.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/** News, marketplace and community posts (category 1 management news, 2 emergency, 3 marketplace, 4 general), polls, comment threads and forms. */
fun communityRoutes(r: Router, s: BackendServer) {
    val store = s.store

    fun user(id: String?) = userRef(store.find("users", id))

    fun images(e: JsonElement?): List<JsonObject> = (e as? JsonArray ?: JsonArray()).mapNotNull { i ->
        if (i.isJsonObject) i.asJsonObject else i.asString.takeIf { it.isNotEmpty() }?.let { Files.image(it) }
    }

    fun comments(id: String?) = store.all("comments").filter { it.str("content_id") == id }

    /** A post as NewsfeedItem and NewsDetailsResponse read it. */
    fun postView(n: JsonObject): JsonObject = n.deepCopy().also { v ->
        v.add("users_id", user(n.str("users_id")))
        val property = store.find("properties", n.str("property_id"))
        v.add("property_id", jsonOf("_id" to n.str("property_id"), "approve_newsfeed" to property?.get("approve_newsfeed")))
        v.addProperty("likes_count", n.getAsJsonArray("like_users_arr")?.size() ?: 0)
        v.addProperty("comments_count", comments(n.str("_id")).size)
    }

    fun post(id: String?): JsonObject = store.find("news", id)?.takeIf { it.get("is_deleted")?.asBoolean != true } ?: throw notFound("Post")

    fun own(c: ApiCall, n: JsonObject) {
        if (n.str("users_id") != c.userId() && c.user?.str("user_type_id") == "4") throw apiError(403, "forbidden", "Only the author can change this post.")
    }

    r.post("/rise_api/news_listing_app") { c ->
        val categories = (c.body.get("category") as? JsonArray)?.map { it.asInt } ?: emptyList()
        var list = store.all("news").filter {
            it.get("is_deleted")?.asBoolean != true && it.str("property_id") == c.propertyId() &&
                (categories.isEmpty() || it.get("category")?.asInt in categories)
        }
        if (c.body.get("my_posts")?.asBoolean == true) list = list.filter { it.str("users_id") == c.userId() }
        if (c.body.get("clear_notification")?.asBoolean == true) store.all("notifications")
            .filter { it.str("users_id") == c.userId() && it.str("services_category_id") == c.str("services_category_id") }
            .forEach { it.addProperty("is_read", true) }
        val page = c.body.get("page_number")?.asInt ?: 0
        jsonOf("code" to 200, "result" to list.sortedByDescending { it.str("created") }.drop(page * 10).take(10).map { postView(it) })
    }

    r.post("/rise_api/news_details") { c ->
        val n = post(c.str("news_id") ?: throw badRequest("The news_id field is required."))
        n.addProperty("views", ((n.str("views")?.toIntOrNull() ?: 0) + 1).toString())
        jsonOf("code" to 200, "message" to "Success", "result" to postView(n), "comments" to comments(n.str("_id")).map {
            jsonOf("users_id" to user(it.str("users_id")), "comment" to it.str("message"), "created" to it.str("created"), "images" to it.get("images"))
        })
    }

    r.post("/rise_api/add_news_app") { c ->
        val category = c.body.get("category")?.asInt ?: throw badRequest("The category field is required.")
        if (c.str("title").isNullOrBlank() && c.str("content").isNullOrBlank()) throw badRequest("The title field is required.")
        val property = store.get("properties", c.propertyId(), "Property")
        store.insert("news", jsonOf("property_id" to property.str("_id"), "users_id" to c.userId(), "user_type_id" to c.user?.str("user_type_id")?.toIntOrNull(),
            "title" to c.str("title"), "content" to c.str("content"), "category" to category, "price" to c.body.get("price"),
            "services_category_id" to c.str("services_category_id"), "images" to images(c.body.get("images")), "documents" to JsonArray(),
            "like_users_arr" to JsonArray(), "views" to "0", "status" to true, "is_deleted" to false,
            "pm_approval_status" to jsonOf("is_approved" to if (property.get("approve_newsfeed")?.asBoolean == true) 0 else 1)))
        jsonOf("message" to "Post added.")
    }

    r.post("/rise_api/edit_news_app") { c ->
        val n = post(c.str("news_id"))
        own(c, n)
        for (key in listOf("title", "content", "category")) c.body.get(key)?.takeIf { !it.isJsonNull }?.let { n.add(key, it) }
        // An empty price (a post that is not for sale) keeps none; any other is a number.
        c.str("price")?.let { p ->
            if (p.isEmpty()) n.remove("price") else n.addProperty("price", p.toDoubleOrNull() ?: throw badRequest("The price must be a number."))
        }
        val deleted = ids(c.body.get("deleted_images"))
        n.getAsJsonArray("images")?.removeAll { it.asJsonObject.str("_id") in deleted }
        n.addProperty("last_modified", Store.now())
        jsonOf("code" to 200, "message" to "Post updated.")
    }

    r.post("/rise_api/add_images_news") { c ->
        val n = post(c.str("news_id"))
        own(c, n)
        val added = images(c.body.get("images"))
        val list = n.getAsJsonArray("images") ?: JsonArray().also { n.add("images", it) }
        added.forEach { list.add(it) }
        jsonOf("code" to 200, "message" to "Images added.", "data" to jsonOf("images" to added))
    }

    r.post("/rise_api/delete_news") { c ->
        val n = post(c.str("id"))
        own(c, n)
        n.addProperty("is_deleted", true)
        jsonOf("code" to 200, "message" to "Post deleted.")
    }

    r.post("/rise_api/like_news") { c ->
        val likes = post(c.str("news_id")).getAsJsonArray("like_users_arr")
        likes.removeAll { it.asJsonObject.str("_id") == c.userId() }
        if (c.str("is_liked") == "true") likes.add(jsonOf("_id" to c.userId()))
        ok(if (c.str("is_liked") == "true") "Liked." else "Like removed.", "likes_count" to likes.size())
    }

    /** A comment on a post; a marketplace reply names the comment it answers. */
    fun addComment(c: ApiCall): Any? {
        val n = post(c.str("news_id"))
        val pics = images(c.body.get("images"))
        if (c.str("comment").isNullOrBlank() && pics.isEmpty()) throw badRequest("The comment field is required.")
        store.insert("comments", jsonOf("content_id" to n.str("_id"), "content_type" to "news", "users_id" to c.userId(),
            "message" to c.str("comment"), "images" to pics, "reply_to" to c.str("news_comment_id")?.takeIf { it.isNotEmpty() }))
        return ok("Comment added.")
    }
    r.post("/rise_api/add_comment_app") { c -> addComment(c) }
    r.post("/api/marketplace/comments") { c -> addComment(c) }

    // A comment on a service (CommentsController): kept with the other comments of the item.
    r.post("/rise_api/add_thread") { c ->
        val id = c.str("service_id")?.takeIf { it.isNotEmpty() } ?: throw badRequest("The service_id field is required.")
        if (listOf("workorders", "reservations", "packages", "valets", "visitor_schedules", "tasks").none { store.find(it, id) != null }) throw notFound("Service")
        val pics = images(c.body.get("images"))
        if (c.str("message").isNullOrBlank() && pics.isEmpty()) throw badRequest("The message field is required.")
        store.insert("comments", jsonOf("content_id" to id, "users_id" to c.userId(), "message" to c.str("message"),
            "images" to pics, "documents" to images(c.body.get("documents"))))
        ok("Comment added.")
    }

    // Polls: questions with options; each user answers once.

    fun poll(c: ApiCall) = store.get("polls", c.str("poll_id") ?: c.str("news_id") ?: throw badRequest("The poll_id field is required."), "Poll")

    fun pollView(p: JsonObject, c: ApiCall) = p.deepCopy().also { v ->
        val votes = p.getAsJsonArray("votes")?.map { it.asJsonObject } ?: emptyList()
        v.remove("votes")
        v.add("options", toJson(p.getAsJsonArray("options")?.map { o ->
            o.asJsonObject.deepCopy().also { it.addProperty("votes_count", votes.count { x -> x.str("option_id") == o.asJsonObject.str("_id") }) }
        } ?: emptyList<JsonObject>()))
        v.addProperty("voted_option_id", votes.firstOrNull { it.str("users_id") == c.userId() }?.str("option_id"))
    }

    r.post("/rise_api/polls_listing_app") { c ->
        jsonOf("code" to 200, "result" to store.all("polls").filter { it.str("property_id") == c.propertyId() }
            .sortedByDescending { it.str("created") }.map { pollView(it, c) })
    }

    r.post("/rise_api/poll_details") { c -> jsonOf("code" to 200, "result" to pollView(poll(c), c)) }

    r.post("/rise_api/submit_poll_app") { c ->
        val p = poll(c)
        val option = c.str("option_id") ?: throw badRequest("The option_id field is required.")
        if (p.getAsJsonArray("options")?.none { it.asJsonObject.str("_id") == option } != false) throw notFound("Option")
        val votes = p.getAsJsonArray("votes") ?: JsonArray().also { p.add("votes", it) }
        if (votes.any { it.asJsonObject.str("users_id") == c.userId() }) throw badRequest("You have already answered this poll.")
        votes.add(jsonOf("users_id" to c.userId(), "option_id" to option))
        ok("Thank you for your answer.")
    }

    // Forms: a user's response holds the questions with their answers (the "questionsModel" part).

    fun responses(formId: String?) = store.all("form_responses").filter { it.str("form_id") == formId }

    fun formItem(f: JsonObject) = jsonOf("_id" to f.str("_id"), "title" to f.str("title"), "description" to f.str("description"),
        "logo" to f.str("logo"), "created_at" to f.str("created"), "created_by" to user(f.str("users_id")))

    fun forms(c: ApiCall, done: Boolean): List<JsonObject> {
        val uid = c.q("user_id") ?: c.userId()
        return store.all("forms").filter { f ->
            f.str("property_id") == c.user?.str("property_id") && ids(f.get("user_type_ids")).let { it.isEmpty() || c.q("user_type_id") in it } &&
                responses(f.str("_id")).any { it.str("user_id") == uid } == done
        }
    }

    fun page(list: List<JsonObject>, c: ApiCall): List<JsonObject> {
        val page = c.q("page_number")?.toIntOrNull()?.takeIf { it > 0 } ?: 1
        return list.drop((page - 1) * 10).take(10)
    }

    r.get("/rise_api/api/forms") { c ->
        if (c.q("clear_notification") == "true") store.all("notifications")
            .filter { it.str("users_id") == c.userId() && it.str("services_category_id") == "5be093dfd463f3130bb0f942" }
            .forEach { it.addProperty("is_read", true) }
        jsonOf("result" to page(forms(c, false), c).map { formItem(it) })
    }

    r.get("/rise_api/api/forms/responses") { c -> jsonOf("result" to page(forms(c, true), c).map { formItem(it) }) }

    r.get("/rise_api/api/forms/{formId}") { c ->
        val f = store.get("forms", c.p("formId"), "Form")
        jsonOf("code" to 200, "result" to formItem(f).also { v ->
            v.add("is_response_edit_allowed", f.get("is_response_edit_allowed"))
            v.add("questions", f.get("questions"))
            v.add("submitted_responses", toJson(responses(f.str("_id")).filter { it.str("user_id") == c.userId() }.map {
                jsonOf("_id" to it.str("_id"), "user_id" to user(it.str("user_id")), "questions" to it.get("questions"))
            }))
        })
    }

    fun answers(c: ApiCall): JsonElement {
        val e = c.body.get("questionsModel") ?: throw badRequest("The questionsModel field is required.")
        return if (e.isJsonPrimitive) JsonParser.parseString(e.asString) else e
    }

    r.post("/rise_api/api/forms/{formId}/response") { c ->
        val f = store.get("forms", c.p("formId"), "Form")
        if (responses(f.str("_id")).any { it.str("user_id") == c.userId() }) throw badRequest("You have already answered this form.")
        store.insert("form_responses", jsonOf("form_id" to f.str("_id"), "user_id" to c.userId(), "questions" to answers(c)))
        jsonOf("code" to 200, "message" to "Form submitted.")
    }

    r.post("/rise_api/api/forms/{formId}/user/response") { c ->
        val f = store.get("forms", c.p("formId"), "Form")
        if (f.get("is_response_edit_allowed")?.asBoolean != true) throw apiError(403, "forbidden", "This form cannot be edited.")
        val response = responses(f.str("_id")).firstOrNull { (c.str("response_id") ?: it.str("_id")) == it.str("_id") && it.str("user_id") == c.userId() }
            ?: throw notFound("Response")
        response.add("questions", answers(c))
        response.addProperty("last_modified", Store.now())
        jsonOf("code" to 200, "message" to "Response updated.")
    }
}
