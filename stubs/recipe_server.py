#!/usr/bin/env python3
"""Stand-in for the recipe site's PHP scripts, which can't be had here.

Serves the two scripts that the app calls and the recipe pictures, on 127.0.0.1 at the port given
as the argument, from stubs/recipes.json, read again on every request so that a recipe appended to
it is served at once:
  GET /show_all_receipe.php   {"JSON": [every recipe]}
  GET /ReceipNotification.php {"JSON": [the newest recipe, the file's last]}
  GET /RecipeKingImages/<name> the picture stubs/images/<name> (404 when there is none)
It is also the HTTP proxy that the app's picture requests go through: a request line that holds an
absolute URL (GET http://images.example/RecipeKingImages/x.png) is answered by its path.
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer
from urllib.parse import urlsplit

RECIPES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "recipes.json")
IMAGES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "images")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        path = urlsplit(self.path).path
        if path.startswith("/RecipeKingImages/"):
            image = os.path.join(IMAGES, os.path.basename(path))
            if not os.path.isfile(image):
                self.send_error(404)
                return
            with open(image, "rb") as f:
                self.send(f.read(), "image/png")
            return
        with open(RECIPES, encoding="utf-8") as f:
            recipes = json.load(f)
        if path == "/show_all_receipe.php":
            body = {"JSON": recipes}
        elif path == "/ReceipNotification.php":
            body = {"JSON": recipes[-1:]}
        else:
            self.send_error(404)
            return
        self.send(json.dumps(body).encode("utf-8"), "application/json")

    def send(self, data, content_type):
        self.send_response(200)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
