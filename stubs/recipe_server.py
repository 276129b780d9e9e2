#!/usr/bin/env python3
"""Stand-in for the recipe site's PHP scripts, which can't be had here.

Serves the two scripts that the app calls, on 127.0.0.1 at the port given as the argument, from
stubs/recipes.json, read again on every request so that a recipe appended to it is served at once:
  GET /show_all_receipe.php   {"JSON": [every recipe]}
  GET /ReceipNotification.php {"JSON": [the newest recipe, the file's last]}
"""
import json
import os
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

RECIPES = os.path.join(os.path.dirname(os.path.abspath(__file__)), "recipes.json")


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        with open(RECIPES, encoding="utf-8") as f:
            recipes = json.load(f)
        path = self.path.split("?")[0]
        if path == "/show_all_receipe.php":
            body = {"JSON": recipes}
        elif path == "/ReceipNotification.php":
            body = {"JSON": recipes[-1:]}
        else:
            self.send_error(404)
            return
        data = json.dumps(body).encode("utf-8")
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)


if __name__ == "__main__":
    HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler).serve_forever()
